/*
 * Declares an empty public class with no fields or methods.
 */
package com.quaberio.mengmi.adapter.main;

public class MainAdapter {
}
