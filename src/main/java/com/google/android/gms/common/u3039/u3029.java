/*
 * Wraps a Context and forwards package and permission queries to its PackageManager, AppOpsManager
 * and permission checks. It adds two decisions of its own: whether a uid owns a package, with a
 * fallback for releases before KitKat, and whether the binder caller is an instant app. The holder
 * class in this package keeps one instance, built from the application context.
 */
package com.google.android.gms.common.u3039;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

public class u3029 {
    private final Context ぁ;

    public u3029(Context context) {
        this.ぁ = context;
    }

    /**
     * A missing package surfaces as NameNotFoundException to the caller instead of being caught
     * here.
     */
    public ApplicationInfo ぁ(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.ぁ.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo 〩(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.ぁ.getPackageManager().getPackageInfo(packageName, flags);
    }

    // The flag arguments are ignored; signatures are always requested.
    public final PackageInfo ぁ(String packageName, int flags, int signaturesFlag) throws PackageManager.NameNotFoundException {
        return this.ぁ.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    /**
     * PackageManager returns null when no package runs under the uid.
     */
    public final String[] ぁ(int uid) {
        return this.ぁ.getPackageManager().getPackagesForUid(uid);
    }

    public final boolean ぁ(int uid, String packageName) {
        // From KitKat on, AppOpsManager decides; checkPackage throws SecurityException when
        // the package is not owned by the uid.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.ぁ.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Older releases fall back to scanning the uid's packages. A null name or a uid with no
        // packages yields false. Example: a uid owning {a, b} with name b matches on the second
        // entry.
        String[] packagesForUid = this.ぁ.getPackageManager().getPackagesForUid(uid);
        if (!(packageName == null || packagesForUid == null)) {
            for (int i = 0; i < packagesForUid.length; i++) {
                if (packageName.equals(packagesForUid[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the permission for the current IPC caller or, outside an IPC call, for this process,
     * returning PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int ぁ(String permission) {
        return this.ぁ.checkCallingOrSelfPermission(permission);
    }

    /**
     * Checks the named package's grants, not the binder caller.
     */
    public int ぁ(String permission, String packageName) {
        return this.ぁ.getPackageManager().checkPermission(permission, packageName);
    }

    /**
     * The label needs the ApplicationInfo first. Flags 0 request no extra data, and a missing
     * package throws NameNotFoundException.
     */
    public CharSequence 〩(String packageName)
            throws PackageManager.NameNotFoundException {
        return this.ぁ.getPackageManager().getApplicationLabel(
                this.ぁ.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public boolean ぁ() {
        int callingUid = Binder.getCallingUid();
        // When the caller is this process, the answer comes from the cached check on the
        // application context rather than a per-uid lookup.
        if (callingUid == Process.myUid()) {
            return u3041_2.ぁ(this.ぁ);
        }
        // From O on, the caller's uid is mapped to a package name and PackageManager decides.
        // Before O, or when the uid has no name, the result is false.
        if (PlatformVersion.isAtLeastO()) {
            String nameForUid = this.ぁ.getPackageManager().getNameForUid(callingUid);
            if (nameForUid != null) {
                return this.ぁ.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
