package com.selnedex.paoniu;

public class Configs {
    /** Retrofit's base url: the file host */
    public static final String BASE_URL = "http://files.example/";
}
