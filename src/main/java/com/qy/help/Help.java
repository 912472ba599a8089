/*
 * Declares an empty public class with no fields or methods.
 */
package com.qy.help;

public class Help {

}
