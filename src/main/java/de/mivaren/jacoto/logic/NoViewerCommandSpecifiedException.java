package de.mivaren.jacoto.logic;

/**
 * Is thrown when no viewer command has been specified.
 *
 */

public class NoViewerCommandSpecifiedException extends Exception{
}
