/*
 * A Gson adapter for fields marked with @JsonAdapter. On read it Base64-decodes the JSON string,
 * and on write it Base64-encodes the Java string, both through CodecUtils.
 */
package com.jaltatia.cloud.bean.common;

import app.codec.CodecUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Base64TypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws IOException {

        String value = in.nextString();

        return CodecUtils.decodeBase64ToString(value);

    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {

        // A null value makes this method write nothing.
        if (value != null) {
            out.value(CodecUtils.encodeBase64String(value));
        }
    }
}
