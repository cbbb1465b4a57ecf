package com.misator.recipebook.breakfastbook.model;

/**
 * One entry of the "homehacks" array; same keys as RecipeCategoryItem, stored as type "slider".
 */
public class RecipeCategorySliderItem extends RecipeCategoryItem
{
}
