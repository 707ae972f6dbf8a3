// Stand-in for the host's user model: gender.
package com.yymobile.core.user;

public enum Gender {
    Female, Male, Unknown
}
