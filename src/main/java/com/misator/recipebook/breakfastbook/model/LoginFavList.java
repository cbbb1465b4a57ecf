package com.misator.recipebook.breakfastbook.model;

/**
 * An entry of the login reply's "favlist" array. The app reads none of its keys, so Gson only
 * needs each entry to be a JSON object.
 */
public class LoginFavList
{
}
