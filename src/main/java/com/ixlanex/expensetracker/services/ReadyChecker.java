/*
 * Reports through a single boolean method whether an implementer is ready.
 */
package com.ixlanex.expensetracker.services;

public interface ReadyChecker {
    boolean isReady();
}
