/*
 * Holds a nullable numeric code and a message for a response, compares and hashes instances by
 * both values, and exposes the shared success and error codes through the static Companion object.
 * Neither field has a setter, so both stay fixed after construction.
 */
package com.ixlanex.expensetracker.helpers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse
{
    /**
     * Read through Companion.getSuccessCode and Companion.getErrorCode; success is 1 and error is
     * 0.
     */
    private static int successCode = 1;
    private static int errorCode = 0;
    public static final Companion Companion = new Companion(null);
    private Integer code;
    private String message;
    public ApiResponse(Integer code, String message)
    {
        super();
        this.code = code;
        this.message = message;

    }
    /**
     * Both fields stay null, so equals matches only another instance whose code and message are
     * both null.
     */
    public ApiResponse() {
        this(null, null);
    }

    public final Integer getCode() {
        return code;
    }
    public final String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ApiResponse) {
                ApiResponse that = (ApiResponse)other;
                if (Intrinsics.areEqual(this.code, that.code) && Intrinsics.areEqual(this.message, that.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Integer codeValue = this.code;
        // A null field counts as 0. For code 1 and message null the hash is 1 * 31 + 0 = 31.
        int result = (codeValue != null ? codeValue.hashCode() : 0) * 31;
        String messageValue = this.message;
        return result + (messageValue != null ? messageValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Response(code=" + this.code + ", message=" + this.message + ")";
    }
    public static final class Companion {
        public final int getSuccessCode() {
            return successCode;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; the constructor just delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
