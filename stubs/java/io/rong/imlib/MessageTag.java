// Stands in for Rong IM's message type annotation: the type name a message content travels under and how
// the stand-in server keeps it.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Kept in the conversation and counted. */
    int ISCOUNTED = 3;
    /** A status message: only for users connected now. */
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
