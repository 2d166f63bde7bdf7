// A stand-in for firebase-jobdispatcher's JobParameters.
package com.firebase.jobdispatcher;

/**
 * This declares nothing, unlike the library's JobParameters, which has getTag and getExtras.
 */
public interface JobParameters {
}
