// Stand-in for com.google.firebase.functions.HttpsCallableReference: one named callable function.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

/**
 * Lacks the SDK's no-argument call() and setTimeout.
 */
public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return functions.run(name, data);
    }
}
