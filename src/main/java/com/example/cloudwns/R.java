package com.example.cloudwns;

public final class R {

    private R() {
    }

}
