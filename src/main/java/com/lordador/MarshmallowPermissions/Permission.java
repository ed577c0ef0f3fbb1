package com.lordador.MarshmallowPermissions;

/**
 * One Android permission (its manifest name) as reported to a MultiplePermissionCallback.
 */
public class Permission {

    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
