// Replacement for Fast Android Networking's Priority: the request priority the app sets (requests here each get their own thread).
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
