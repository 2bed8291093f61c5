/*
 * Service result whose payload is one int comparison result held in data.
 */
package com.norretia.soochowcode.entity;

public class IdentityCheckEntity extends ServiceResult {
    /**
     * 对比结果
     */
    int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
