/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.book.whalecloud.ui.book.model;

public class EventUpdateComment {
}
