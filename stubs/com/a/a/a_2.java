// Stand-in for an obfuscated outside library class handed to a.a.a.a.c at start-up: holds nothing.
package com.a.a;

public class a_2 {
}
