package com.jaltatia.cloud.bean.common;

/**
 * Base of the cloud's business results (the "result" object of a CloudResult reply).
 */
public class CloudBusinessResult {
}
