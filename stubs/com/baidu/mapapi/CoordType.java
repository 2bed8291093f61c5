package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's CoordType (not served by any registry): the coordinate types the app names. */
public enum CoordType {
    BD09LL
}
