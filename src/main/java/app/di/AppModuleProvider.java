/*
 * Dagger factory that builds a new object on every get(), choosing the type by kind: 0 gives a
 * HiveBus, 1 a WeakHandler on the main looper, and any other value an AppConfig. The SoundPlayer
 * constructor fixes kind at 2, so such an instance always yields an AppConfig.
 */
package app.di;

import android.os.Looper;

import app.config.AppConfig;
import app.sound.ClickListenerWithAddress;
import app.sound.SoundPlayer;

import com.badoo.mobile.util.WeakHandler;

import dagger.internal.Factory;

import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

public final class AppModuleProvider implements Factory {
  public final int kind;

  private final Object owner;

  public AppModuleProvider(ClickListenerWithAddress owner, int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        this.owner = owner;
        break;
      default:
        this.owner = owner;
        break;
    }
  }

  public AppModuleProvider(SoundPlayer owner) {
    this.kind = 2;
    this.owner = owner;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return new HiveBus();
      case 1:
        return new WeakHandler(Looper.getMainLooper());
      default:
        return new AppConfig();
    }
  }
}
