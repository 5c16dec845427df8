package guitar.tuner.data.model;

/**
 * Tells the guitar tuner screen to start listening; carries no data.
 */
public final class GuitarTunerRecordEvent {
}
