package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of personalDetail and scanDetail: data holds the card's image urls.
 */
public class CardDetailEntity extends BaseEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
