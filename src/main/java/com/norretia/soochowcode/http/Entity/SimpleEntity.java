package com.norretia.soochowcode.http.Entity;

/**
 * Response with no data beyond code and message.
 */
public class SimpleEntity extends BaseEntity {
}
