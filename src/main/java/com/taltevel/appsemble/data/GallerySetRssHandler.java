package com.taltevel.appsemble.data;

/**
 * SAX handler for a feed of photo sets (albums): each item is a set, its image the set's cover.
 * The items have the shape of a photo feed's.
 */
public class GallerySetRssHandler extends GalleryListRssHandler {

}
