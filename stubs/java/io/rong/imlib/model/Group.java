// Stands in for Rong IM's group info; the app's group provider only ever answers null.
package io.rong.imlib.model;

public class Group {
}
