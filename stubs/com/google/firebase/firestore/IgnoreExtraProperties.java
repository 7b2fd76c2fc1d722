// Stand-in for Cloud Firestore's @IgnoreExtraProperties: stored fields with no matching property are skipped
// (the stand-in's mapper skips them for every class).
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
