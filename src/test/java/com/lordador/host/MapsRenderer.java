/*
 * Puts a reflection-built maps creator into play-services-maps' static field so that its map
 * classes find a renderer in the JVM. Each map the creator makes is a MapState: a FrameLayout
 * surface, a camera, listeners keyed by their setter's name, and one value map per marker, reached
 * through proxies that dispatch on method name. Camera updates travel as UnaryOperators wrapped in
 * ObjectWrapper and are applied in move. Callbacks and async answers are posted to the main looper
 * and run only when it runs. Projection and marker drawing share the Mercator helpers x, y and
 * latLng; unhandled calls fall to fallback.
 */
package com.lordador.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Google Play services' map renderer, which Android loads into the app's process (the maps module) and the JVM lacks:
 * a plain stand-in behind play-services-maps 19.2.0's own classes. MapView, MapFragment and the maps-compose GoogleMap
 * get a map (a plain surface) that reports ready and loaded, keeps its camera (move and animate, with the camera
 * listeners told), its markers and its other shapes, projects by Web Mercator and takes snapshots of itself. It is the
 * maps module's creator (zzf) that play-services-maps caches in zzcc.zzc once loaded; the zz names are 19.2.0's.
 */
public final class MapsRenderer {

    private MapsRenderer() {
    }

    /** The maps module, loaded (FreshProcess: each test's process). */
    public static void load() throws ReflectiveOperationException {
        // The field is static, so setting it with a null target changes what every later lookup in
        // this class loader sees; load must run before play-services-maps first reads it.
        Field creator = zzcc.class.getDeclaredField("zzc");
        creator.setAccessible(true);
        creator.set(null, proxy(zzf.class, (p, method, args) -> {
            switch (method.getName()) {
                case "zzd":
                    return 2; // the latest renderer
                case "zze":
                    // Every method of this factory proxy, whatever its name, returns a wrapped
                    // function built from that name and its arguments, so nothing is computed
                    // until move unwraps and applies it.
                    return proxy(method.getReturnType(), (q, update, values) -> ObjectWrapper.wrap(cameraUpdate(update.getName(), values)));
                case "zzj":
                    // The value is only wrapped, never read: the first argument, or "default" for
                    // a call with no arguments.
                    return proxy(method.getReturnType(), (q, descriptor, values) -> ObjectWrapper.wrap(values == null ? "default" : values[0]));
                case "zzf":
                case "zzg":
                    // Both names build a fresh MapState from the unwrapped context; the requested
                    // return type decides which delegate interface the proxy implements.
                    return new MapState((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])).delegate(method.getReturnType());
                default:
                    return fallback(p, method, args);
            }
        }));
    }

    /** A camera update (what CameraUpdateFactory's delegate makes): the camera it leads to from the camera before. */
    private static UnaryOperator<CameraPosition> cameraUpdate(String name, Object[] args) {
        switch (name) {
            case "newCameraPosition":
                return camera -> (CameraPosition) args[0];
            case "newLatLng":
                return camera -> new CameraPosition((LatLng) args[0], camera.zoom, camera.tilt, camera.bearing);
            case "newLatLngZoom":
                // The zoom given here is used as is, with no 2..21 clamp: newLatLngZoom with 25
                // leaves the camera at zoom 25.
                return camera -> new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing);
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                // Only the centre moves; the zoom is kept and any padding or size argument is
                // ignored, so the bounds are not fitted to the surface.
                return camera -> new CameraPosition(((LatLngBounds) args[0]).getCenter(), camera.zoom, camera.tilt, camera.bearing);
            case "zoomIn":
                return camera -> zoomed(camera, camera.zoom + 1);
            case "zoomOut":
                return camera -> zoomed(camera, camera.zoom - 1);
            case "zoomTo":
                return camera -> zoomed(camera, (Float) args[0]);
            case "zoomBy":
            case "zoomByWithFocus":
                return camera -> zoomed(camera, camera.zoom + (Float) args[0]);
            default: // scrollBy: the surface shows no land to scroll over
                return camera -> camera;
        }
    }

    private static CameraPosition zoomed(CameraPosition camera, float zoom) {
        // Clamped to the range getMinZoomLevel and getMaxZoomLevel report: zoomIn at 21 stays 21,
        // and zoomBy -5 from zoom 4 gives 2.
        return new CameraPosition(camera.target, Math.max(2, Math.min(21, zoom)), camera.tilt, camera.bearing);
    }

    /** One map: its surface, camera, listeners and shapes. */
    private static final class MapState {

        private final FrameLayout surface;
        /**
         * Keyed by setter method name; a later call replaces the earlier value, and a null
         * argument is stored and then skipped by call.
         */
        private final Map<String, Object> listeners = new HashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Object map;
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private int mapType = GoogleMap.MAP_TYPE_NORMAL;
        /**
         * Counter behind the marker ids: the first marker of a map gets "m0", the next "m1".
         */
        private int markers;
        /**
         * Value maps of every marker added; entries are never removed, and dispatchDraw reads them
         * on each draw.
         */
        private final java.util.List<Map<String, Object>> shown = new java.util.ArrayList<>();

        MapState(Context context) {
            surface = new FrameLayout(context) {
                /** The visible markers, each a plain red disc at its place. */
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    // Drawn after the children, so markers sit on top; only those whose visible
                    // flag is true and whose position is set are painted.
                    super.dispatchDraw(canvas);
                    android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.rgb(0xD0, 0x20, 0x20));
                    for (Map<String, Object> marker : shown) {
                        if (Boolean.TRUE.equals(marker.get("zzI")) && marker.get("zzj") != null) {
                            Point at = onScreen((LatLng) marker.get("zzj"));
                            // The radius follows screen density: at density 2 each disc is 20
                            // pixels across its radius.
                            canvas.drawCircle(at.x, at.y, 10 * getResources().getDisplayMetrics().density, paint);
                        }
                    }
                }
            };
            surface.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
            // Built once per map, so getMap and every getMapAsync callback hand back the same
            // object.
            map = proxy(IGoogleMapDelegate.class, this::onMap);
        }

        /** The MapView's (IMapViewDelegate) or the map fragment's (IMapFragmentDelegate) side of the renderer. */
        Object delegate(Class<?> type) {
            return proxy(type, (p, method, args) -> {
                switch (method.getName()) {
                    case "getView":
                    case "onCreateView":
                        return ObjectWrapper.wrap(surface);
                    case "getMap":
                        return map;
                    case "isReady":
                        return true;
                    case "getMapAsync":
                        // Posted, so getMapAsync returns before the callback runs; call finds the
                        // callback's zzb method and passes the map.
                        main.post(() -> call(args[0], map));
                        return null;
                    default:
                        return fallback(p, method, args);
                }
            });
        }

        private Object onMap(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            // The map always counts as loaded, so a non-null map-loaded callback is called once,
            // on the main looper, right after it is set.
            if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter") || name.equals("setLocationSource")) {
                listeners.put(name, args[0]);
                if (name.equals("setOnMapLoadedCallback") && args[0] != null) {
                    main.post(() -> call(args[0]));
                }
                return null;
            }
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    // The last argument is the callback unless it is the update wrapper itself:
                    // moveCamera(update) and animateCamera(update) pass a null callback,
                    // animateCameraWithDurationAndCallback passes its final argument.
                    move((IObjectWrapper) args[0], args[args.length - 1] instanceof IObjectWrapper ? null : args[args.length - 1]);
                    return null;
                case "getMapType":
                    return mapType;
                case "setMapType":
                    mapType = (Integer) args[0];
                    return null;
                case "getMaxZoomLevel":
                    return 21f;
                case "getMinZoomLevel":
                    return 2f;
                case "getProjection":
                    // A new projection each call, but onProjection reads the camera on every
                    // invocation, so it also reflects later moves.
                    return proxy(method.getReturnType(), this::onProjection);
                case "addMarker":
                    return marker(method.getReturnType(), (MarkerOptions) args[0]);
                case "snapshot":
                    // The second argument optionally carries a bitmap to draw into; without one,
                    // snapshot allocates a new one.
                    Bitmap given = args[1] == null ? null : (Bitmap) ObjectWrapper.unwrap((IObjectWrapper) args[1]);
                    main.post(() -> call(args[0], snapshot(given)));
                    return null;
                default:
                    return fallback(proxy, method, args);
            }
        }

        /** The camera moves at once; the listeners hear of it after, on the main thread, and an animation ends. */
        private void move(IObjectWrapper update, Object callback) {
            @SuppressWarnings("unchecked")
            UnaryOperator<CameraPosition> to = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update);
            // The camera changes synchronously, so getCameraPosition right after moveCamera
            // already shows the new target.
            camera = to.apply(camera);
            surface.invalidate();
            main.post(() -> {
                // The posted block reads the camera field when it runs, so if two moves are posted
                // before the looper runs, both change calls see the later camera. Each move
                // reports the developer-animation reason, and the finish callback comes before the
                // idle listener.
                call(listeners.get("setOnCameraMoveStartedListener"), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                call(listeners.get("setOnCameraMoveListener"));
                call(listeners.get("setOnCameraChangeListener"), camera);
                call(callback);
                call(listeners.get("setOnCameraIdleListener"));
            });
        }

        private Bitmap snapshot(Bitmap given) {
            // At least 1x1, so a surface that has not been laid out (0x0) still yields a bitmap; a
            // given bitmap keeps its own size.
            int width = Math.max(1, surface.getWidth()), height = Math.max(1, surface.getHeight());
            Bitmap bitmap = given != null ? given : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            surface.draw(new Canvas(bitmap));
            return bitmap;
        }

        /** Web Mercator around the camera's target, which is at the surface's centre. */
        private Object onProjection(Object proxy, Method method, Object[] args) {
            // World width in pixels at this zoom: 256 at zoom 0, 1024 at zoom 2.
            double scale = 256 * Math.pow(2, camera.zoom);
            double centreX = x(camera.target.longitude) * scale, centreY = y(camera.target.latitude) * scale;
            double halfWidth = surface.getWidth() / 2.0, halfHeight = surface.getHeight() / 2.0;
            switch (method.getName()) {
                case "toScreenLocation":
                case "toScreenLocationWithAltitude":
                    return ObjectWrapper.wrap(onScreen((LatLng) args[0]));
                case "fromScreenLocation":
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    // The point's offset from the surface centre is added to the target's world
                    // pixel, so the centre point maps back to the camera target.
                    return latLng(centreX + point.x - halfWidth, centreY + point.y - halfHeight, scale);
                case "getVisibleRegion":
                    // Screen y grows downwards, so near is the bottom edge and far the top; the
                    // bounds run from nearLeft (south-west) to farRight (north-east).
                    LatLng nearLeft = latLng(centreX - halfWidth, centreY + halfHeight, scale);
                    LatLng nearRight = latLng(centreX + halfWidth, centreY + halfHeight, scale);
                    LatLng farLeft = latLng(centreX - halfWidth, centreY - halfHeight, scale);
                    LatLng farRight = latLng(centreX + halfWidth, centreY - halfHeight, scale);
                    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
                default:
                    return fallback(proxy, method, args);
            }
        }

        private Point onScreen(LatLng place) {
            double scale = 256 * Math.pow(2, camera.zoom);
            // Example: camera at 0,0, zoom 2, a 1000-pixel-wide surface: longitude 90 gives (0.75
            // - 0.5) * 1024 + 500 = 756.
            return new Point((int) Math.round((x(place.longitude) - x(camera.target.longitude)) * scale + surface.getWidth() / 2.0),
                    (int) Math.round((y(place.latitude) - y(camera.target.latitude)) * scale + surface.getHeight() / 2.0));
        }

        /** A marker (play-services-maps' marker delegate, zzaj): the options it was added with, then what is set. */
        private Object marker(Class<?> type, MarkerOptions options) {
            // The keys are the marker delegate's getter names, so the proxy's default branch
            // answers getters by looking them up; zzH, the info-window flag, starts false.
            Map<String, Object> values = new HashMap<>();
            values.put("zzj", options.getPosition());
            values.put("zzm", options.getTitle());
            values.put("zzl", options.getSnippet());
            values.put("zzk", "m" + markers++);
            values.put("zzd", options.getAlpha());
            values.put("zze", options.getRotation());
            values.put("zzf", options.getZIndex());
            values.put("zzI", options.isVisible());
            values.put("zzF", options.isDraggable());
            values.put("zzG", options.isFlat());
            values.put("zzH", false);
            shown.add(values);
            surface.invalidate();
            // setter -> getter: position, title, snippet, tag, alpha, rotation, z-index, visible, draggable, flat
            String[][] setters = {{"zzw", "zzj"}, {"zzA", "zzm"}, {"zzy", "zzl"}, {"zzz", "zzi"}, {"zzp", "zzd"}, {"zzx", "zze"},
                    {"zzC", "zzf"}, {"zzB", "zzI"}, {"zzr", "zzF"}, {"zzs", "zzG"}};
            return proxy(type, (p, method, args) -> {
                String name = method.getName();
                for (String[] setter : setters) {
                    if (setter[0].equals(name)) {
                        // A setter stores under its getter's key; the tag key zzi starts unset, so
                        // its getter falls to fallback until zzz is called.
                        values.put(setter[1], args[0]);
                        surface.invalidate();
                        return null;
                    }
                }
                switch (name) {
                    case "zzD": // showInfoWindow
                    case "zzn": // hideInfoWindow
                        values.put("zzH", name.equals("zzD"));
                        return null;
                    case "zzE": // equalsRemote
                        // Markers are equal only to themselves, matching the identity hash below.
                        return p == args[0];
                    case "zzg": // hashCodeRemote
                        return System.identityHashCode(p);
                    default:
                        // containsKey rather than a null check, so a marker added without a title
                        // answers null, not fallback's "".
                        return values.containsKey(name) ? values.get(name) : fallback(p, method, args);
                }
            });
        }
    }

    private static double x(double longitude) {
        // Maps longitude -180..180 onto 0..1: 0 gives 0.5.
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        // Latitude is clamped to ±85 so the logarithm stays finite; y is 0.5 at the equator and
        // grows southwards.
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng latLng(double pixelX, double pixelY, double scale) {
        // Inverse of x and y: pixelY equal to half the scale gives sinh(0) = 0, latitude 0.
        double longitude = pixelX / scale * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * pixelY / scale))));
        return new LatLng(latitude, longitude);
    }

    /** Calls a play-services-maps callback (its one zzb method) with the arguments given, when there is one. */
    private static void call(Object callback, Object... args) {
        // Unset listeners and callbacks are simply skipped.
        if (callback == null) {
            return;
        }
        // Matched by the name zzb and argument count among public methods; the first match runs,
        // and with none the call silently does nothing.
        for (Method method : callback.getClass().getMethods()) {
            if (method.getName().equals("zzb") && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(callback, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside the callback arrives wrapped in
                    // InvocationTargetException and surfaces here as IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        // Each proxy implements exactly one interface, loaded through this class's loader.
        return Proxy.newProxyInstance(MapsRenderer.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** What the renderer answers where it keeps nothing: a plain shape or setting object, nothing set, no binder. */
    private static Object fallback(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "MapsRenderer:" + method.getDeclaringClass().getSimpleName();
            case "asBinder":
                return null;
            default:
                break;
        }
        if (type == boolean.class) {
            // A boolean answer is true only for setMapStyle and false for every other method.
            return method.getName().equals("setMapStyle");
        } else if (type == int.class || type == long.class || type == float.class || type == double.class) {
            // The zero is boxed as the exact primitive type, since a proxy returning another box
            // would fail when the caller unboxes it.
            return type == float.class ? (Object) 0f : type == double.class ? (Object) 0d : type == long.class ? (Object) 0L : (Object) 0;
        } else if (type == String.class) {
            return "";
        } else if (type == IObjectWrapper.class) {
            return ObjectWrapper.wrap(null);
        } else if (type.isInterface() && android.os.IInterface.class.isAssignableFrom(type)) {
            // Other delegate interfaces get a proxy answering through this same method, so calls
            // chained on them return defaults instead of failing on null.
            return proxy(type, MapsRenderer::fallback);
        }
        // Everything else, void included, gets null.
        return null;
    }
}
