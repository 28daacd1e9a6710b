/*
 * Declares an interface with no members, so it supplies no fragment route paths.
 */
package com.callaria.superclass.router.path;

public interface FragmentPath {
}
