package com.lorrenia.placedetailsmod

/* synthetic */ abstract class PlaceDetailsActivityExternalSyntheticApiModelOutline0
