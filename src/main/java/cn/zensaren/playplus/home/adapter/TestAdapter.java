/*
 * Declares a public class in the adapter package with no fields or methods.
 */
package cn.zensaren.playplus.home.adapter;

public class TestAdapter {
}
