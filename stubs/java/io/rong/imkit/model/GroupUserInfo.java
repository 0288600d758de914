// Stands in for Rong IM's group member info; the app's group member provider only ever answers null.
package io.rong.imkit.model;

public class GroupUserInfo {
}
