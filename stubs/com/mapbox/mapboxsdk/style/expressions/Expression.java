// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (Expression): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// Kept as its operator and arguments; toString gives the style-spec JSON form, e.g. ["==", ["get", "id"], 42].
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.List;

public class Expression {

    private final String operator;
    private final Object[] arguments;

    private Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Number number) {
        return new Literal(number);
    }

    public static Expression literal(String string) {
        return new Literal(string);
    }

    public static Expression literal(boolean bool) {
        return new Literal(bool);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression any(Expression... input) {
        return new Expression("any", (Object[]) input);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        parts.add("\"" + operator + "\"");
        for (Object argument : arguments) {
            parts.add(argument.toString());
        }
        return "[" + String.join(", ", parts) + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    private static class Literal extends Expression {

        private final Object literal;

        private Literal(Object literal) {
            super("literal");
            this.literal = literal;
        }

        @Override
        public String toString() {
            return literal instanceof String ? "\"" + literal + "\"" : String.valueOf(literal);
        }
    }
}
