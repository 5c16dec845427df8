/*
 * Empty final class; an instance carries no data, so only its type tells it apart.
 */
package ixtario.vnoas.vnoasdqr.entity;

public final class RecordEvent {
}
