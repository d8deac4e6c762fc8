package com.parse;

/**
 * Test-side: Parse keeps its initialisation in statics, which outlive each Robolectric test, so a
 * second ATVApplication.onCreate in the same JVM fails on Parse.initialize. Tests that create the
 * application call ParseReset.reset() in an @After method.
 */
public final class ParseReset {

    private ParseReset() {
    }

    public static void reset() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
