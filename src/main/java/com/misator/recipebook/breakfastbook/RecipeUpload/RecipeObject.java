/*
 * Holds the fields of a recipe being prepared for upload and turns them into the first part of a
 * JSON request body. Setters fill in the values. getJson then reads the name, author, category,
 * times, servings and the ingredient and direction lists, and writes them as quoted JSON strings,
 * leaving the object open so further fields can be appended. The class is Serializable, so
 * instances can be written with standard Java serialization.
 */
package com.misator.recipebook.breakfastbook.RecipeUpload;

import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.ArrayList;

public class RecipeObject implements Serializable {

    private String recipeId;
    private String recipeName;
    /**
     * Times are stored as ints, but getJson writes them as quoted strings, so a prep time of 15
     * becomes "15" rather than 15.
     */
    private int cookingTime;
    private int preparationTime;
    private int totalTime;
    private ArrayList<String> ingredients;
    private ArrayList<String> directions;
    private String imagePath;
    private String servings;
    private String email;
    private String userId;
    private String userName;
    private String recipeCategory;
    /**
     * Like recipeId, imagePath, email and userId, this value is only held through its accessors
     * and is not written by getJson.
     */
    private long savedDate;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public int getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(int preparationTime) {
        this.preparationTime = preparationTime;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients) {
        this.ingredients = ingredients;
    }

    public ArrayList<String> getDirections() {
        return directions;
    }

    public void setDirections(ArrayList<String> directions) {
        this.directions = directions;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getServings() {
        return servings;
    }

    public void setServings(String servings) {
        this.servings = servings;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRecipeCategory() {
        return recipeCategory;
    }

    public void setRecipeCategory(String recipeCategory) {
        this.recipeCategory = recipeCategory;
    }

    /**
     * Builds the opening part of the recipe as a JSON string.
     * The object is left open and ends with a trailing comma.
     *
     * @return String containing the partial json
     */
    public String getJson() {
        String result = "{";
        result += "\"author\": " + quote(this.userName) + ",";
        result += "\"title\": " + quote(this.recipeName) + ",";
        // The description is always an empty quoted string, since the object keeps no description.
        result += "\"description\": " + quote("") + ",";
        result += "\"tag\": " + quote(this.recipeCategory) + ",";
        result += "\"prep\": " + quote(String.valueOf(this.preparationTime)) + ",";
        result += "\"cook\": " + quote(String.valueOf(this.cookingTime)) + ",";
        result += "\"total\": " + quote(String.valueOf(this.totalTime)) + ",";
        result += "\"serves\": " + quote(this.servings) + ",";

        result += "\"ingitem\":[";

        // Joins items with commas and closes the array on the last one, so ingredients eggs and
        // milk give "ingitem":["eggs","milk"], . The list must be non-null, because calling size()
        // on a null list throws a NullPointerException.
        for (int i = 0; i < ingredients.size(); i++) {
            if (i == ingredients.size() - 1)
                result += quote(ingredients.get(i)) + "],";
            else result += quote(ingredients.get(i)) + ",";
        }
        // With no items the loop adds nothing, so the array is closed here to give "ingitem":[],.
        if (ingredients.size() == 0)
            result += "],";

        result += "\"direction\":[";

        // Directions follow the same pattern, so the string ends with the array's closing bracket
        // and a comma.
        for (int i = 0; i < directions.size(); i++) {
            if (i == directions.size() - 1)
                result += quote(directions.get(i)) + "],";
            else result += quote(directions.get(i)) + ",";
        }
        if (directions.size() == 0)
            result += "],";

        return result;
    }

    /**
     * Wraps the value in a Gson JsonPrimitive so that its toString yields a quoted JSON string
     * with embedded quotes and backslashes escaped. String.valueOf turns a null field into the
     * four letters null, so an unset name is sent as "null" and not as JSON null.
     */
    private static String quote(String value) {
        return new JsonPrimitive(String.valueOf(value)).toString();
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public long getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(long savedDate) {
        this.savedDate = savedDate;
    }
}
