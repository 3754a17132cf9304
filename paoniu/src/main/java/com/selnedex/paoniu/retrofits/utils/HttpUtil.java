package com.selnedex.paoniu.retrofits.utils;

public class HttpUtil {
}
