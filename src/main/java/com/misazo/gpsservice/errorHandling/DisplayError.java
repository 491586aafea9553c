/*
 * Abstract unchecked exception base that adds no members to RuntimeException.
 */
package com.misazo.gpsservice.errorHandling;

public abstract class DisplayError extends RuntimeException{
}
