package com.norretia.soochowcode.http.Entity;

/**
 * Response of changePhoneBind; only code and message are read.
 */
public class ChangeBindPhoneEntity extends BaseEntity {
}
