/*
 * Binds category data onto CategoryView items: the name, a typeface from the inherited cache, and
 * a 48 dp icon loaded from the cached "categories" files. Checked state and count are read
 * straight from the CategoryList given to the constructor. clear empties both the typeface cache
 * and that list.
 */
package com.aldenor.homebase.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.aldenor.homebase.categories.CacheFiles;
import com.aldenor.homebase.categories.Category;
import com.aldenor.homebase.categories.CategoryList;
import com.aldenor.homebase.ui.category.CategoryBinder;
import com.aldenor.homebase.ui.category.CategoryView;
import com.aldenor.homebase.ui.util.DensityUtils;

public class CategoryListAdapter extends TypefaceCache implements CategoryBinder
{

    private final CategoryList categories;

    public CategoryListAdapter(Context context, CategoryList categories)
    {
        super(context);
        this.categories = categories;
    }

    @Override
    public void clear()
    {
        super.clear();
        // This clears the list object passed in, so any other holder of the same CategoryList sees
        // it emptied.
        this.categories.clear();
    }

    @Override
    public void bindView(CategoryView item, int id)
    {
        Category category = categories.get(id);
        item.setText(category.getName());
        item.setTypeface(getTypeface(2));
        BitmapDrawable iconDrawable = new BitmapDrawable(item.getResources(),
                CacheFiles.getCachePath(item.getContext(), "categories", category.getIconName()));
        // Bounds must be set, because setCompoundDrawables draws at the drawable's own bounds and
        // ignores its intrinsic size.
        iconDrawable.setBounds(0, 0, DensityUtils.dpToPx(item, 48.0F), DensityUtils.dpToPx(item, 48.0F));
        item.setCompoundDrawables(null, iconDrawable, null, null);
        item.setCompoundDrawablePadding(DensityUtils.dpToPx(item, 10.0F));
    }

    @Override
    public boolean isChecked(int id) {
        return categories.get(id).isSelected();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

}
