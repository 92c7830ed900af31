/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorreto.chat.app.event;

public class Placeholder {
}
