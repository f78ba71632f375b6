/*
 * Instrumentation test case that runs against the default Android Application class.
 */
package com.selvalin.danle;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
