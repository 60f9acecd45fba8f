/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.quabelio.util;

public interface RvOnClickListener {
}
