/*
 * Shows a swipeable pager of images. onCreate inflates the layout and reads the "images" string
 * list extra. It passes the list to showImages, which sets an ImageSliderAdapter on the
 * ViewPager2, so each URL becomes one page.
 */
package com.zenlevio.homeopathy.kotlin.commons.imageslider;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.ImageSliderActivityBinding;

import java.util.ArrayList;

public final class ImageSliderActivity extends AppCompatActivity {
    private ImageSliderActivityBinding binding;


	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageSliderActivityBinding inflated = ImageSliderActivityBinding.inflate(this.getLayoutInflater());
		this.binding = inflated;

		this.setContentView(binding.getRoot());
		 Intent intent = this.getIntent();
		// A missing extra gives null, which the adapter counts as zero pages.
		this.showImages(intent.getStringArrayListExtra("images"));
	}


	public final void showImages( ArrayList<String> images) {
		 ViewPager2 viewPager = binding.viewPager;
		 ImageSliderAdapter adapter = new ImageSliderAdapter(images);
		viewPager.setAdapter(adapter);
	}
}
