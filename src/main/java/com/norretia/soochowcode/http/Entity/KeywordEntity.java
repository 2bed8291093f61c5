package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of getHotKeyword and getAllKeywords.
 */
public class KeywordEntity extends BaseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
