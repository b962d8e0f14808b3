// Stand-in for Brigadier's ArgumentType: parses one typed word, throwing IllegalArgumentException with the error.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {

    T parse(String word);
}
