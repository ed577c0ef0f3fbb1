package com.TorveNex.tokenautocompleteexample;

/**
 * A person offered by {@link PersonAdapter}: a name and an email address.
 */
public class Person {

    private final String name;
    private final String email;

    public Person(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
