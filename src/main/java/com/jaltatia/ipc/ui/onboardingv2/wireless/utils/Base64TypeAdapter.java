/*
 * Gson adapter for String fields stored as Base64 text in JSON: read decodes the next JSON string
 * with CodecUtils, and write encodes the value the same way.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.codec.CodecUtils;

import java.io.IOException;

public class Base64TypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        return CodecUtils.decodeBase64ToString(reader.nextString());
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value != null) {
            writer.value(CodecUtils.encodeBase64String(value));
        }
    }
}
