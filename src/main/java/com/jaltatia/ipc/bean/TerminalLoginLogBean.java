package com.jaltatia.ipc.bean;

/**
 * One login of the account on a terminal, as listed by the cloud.
 */
public class TerminalLoginLogBean {
}
