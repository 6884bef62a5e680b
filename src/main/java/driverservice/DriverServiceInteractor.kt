/*
 * Reacts to driver-app events posted on the HiveBus. While active, this class is registered as a
 * subscriber, and each @Subscribe handler turns an event into socket requests, sounds,
 * notifications, router dialogs, or changes to DriverState, the track recorder and the local news
 * table. Handlers share state through fields: the ids of shown order and push notifications
 * (cancelled in cancelScope), the single client-position timeout job, the order whose ride track
 * is open, and flags for the first connection and the first news sync. Handlers that wait or write
 * storage run in viewState coroutines and switch to Dispatchers.Main before calling router
 * dialogs.
 */
package driverservice

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.sheet.BaseController
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import app.config.AppConfig
import app.db.DbHelper
import app.driver.state.DriverState
import app.driver.state.Order
import app.driver.state.SettingsDriver
import idgen.IdGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ClientPosition
import news.NewsItem
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDateTime
import news.PushMessage
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarFleetNews
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewApply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewUnapply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSendLocation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionAuth
import ru.aldera.hivetaxidriverapp.domain.bus.BusChatJoin
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorFatal
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderConnected
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClientPosition
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderClosed
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOffer
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.BusPreorderTimeChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPushNotification
import ru.aldera.hivetaxidriverapp.domain.bus.BusRestartWsSession
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusSuggestDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateNews
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig
import ru.aldera.hivetaxidriverapp.domain.bus.BusWSCarFleetNews
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverServiceRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import app.sound.SoundPlayer
import app.track.recorder.TrackRecorder

class DriverServiceInteractor(
  private val driverData: DriverState,
  private val settingsDriver: SettingsDriver,
  private val dbHelper: DbHelper,
  private val config: AppConfig,
  private val rideTracker: TrackRecorder,
  private val bus: HiveBus,
  private val soundPlayer: SoundPlayer,
  private val centralLoginHelper: CentralLoginHelper,
) : BaseController() {

  /**
   * Ids of the order notifications now on screen, oldest first; onBusOrderAdded keeps at most
   * three.
   */
  private val newOrdersNotificationsIds: ArrayList<Long> = ArrayList(3)
  /**
   * Ids from IdGenerator for push notifications shown during active orders, so cancelScope can
   * cancel them.
   */
  private val pushNotificationIds: ArrayList<Int> = ArrayList()
  /**
   * One timeout job shared by all orders, so a position update for any order restarts it and drops
   * the pending clear for the previous order.
   */
  private var clientPositionJob: Job? = null
  /**
   * Stays false until the first news sync reaches its end; only later syncs show the unread-news
   * dialog.
   */
  private var newsSoundPlayed: Boolean = false
  /**
   * Lets onBusConnectionStateChanged request news only on the first connecting event.
   */
  private var firstConnection = true
  /** The driver's order whose ride (status 4) is being recorded; 0 for none. */
  private var trackedOrderId = 0L

  private val router: DriverServiceRouter
    get() = requireRouter<DriverServiceRouter>()

  override fun didBecomeActive() {
    // Registration starts delivery to every @Subscribe method below; cancelScope undoes it.
    bus.register(this)
    soundPlayer.initPlayer()
  }

  override fun cancelScope() {
    // Unregistering first stops new events from adding notification ids while the lists are being
    // cleared.
    bus.unregister(this)
    super.cancelScope()

    newOrdersNotificationsIds.forEach { router.cancelNotification(it) }
    newOrdersNotificationsIds.clear()

    pushNotificationIds.forEach { NotificationManagerCompat.from(Navigation.getContext()).cancel(it) }
    pushNotificationIds.clear()
  }

  @Subscribe
  fun onBusChatJoin(event: BusChatJoin) {
    // Chat joins are dropped entirely when chat is off in the config.
    if (!config.chatEnabled) return

    // With driver state 1 and the chat screen already open, no notification is shown and the order
    // is not marked as joined.
    if (driverData.state == 1 && Navigation.isRouterShown("ChatRouter"))
      return

    driverData.ordersList.findOrder(event.orderId)?.chatJoined = true
    driverData.joinChat(event.orderId, event.chatUrl)

    // The full socket address is the login helper's chat base plus the path from the event.
    val chatUrl = centralLoginHelper.wssChatUrl + event.chatUrl
    router.showNotificationNewChatMessage(event.orderId, chatUrl)
  }

  @Subscribe
  fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
    // Only a connecting event is used, and only once per interactor; later reconnects do not
    // refetch news.
    if (!event.isConnecting || !firstConnection) return

    firstConnection = false
    WSCarFleetNews.request(50)
  }

  @Subscribe
  fun onBusErrorFatal(event: BusErrorFatal) {
    router.showToast(R.string.error_fatal_message)
    // Driving is stopped after the toast is queued, so the message can still appear.
    App.instance.stopDriving()
  }

  @Subscribe
  fun onBusInvalidIdentity(event: BusInvalidIdentity) {
    // After driving stops, the start screen opens in a fresh task; FLAG_ACTIVITY_CLEAR_TASK only
    // takes effect together with FLAG_ACTIVITY_NEW_TASK.
    App.instance.stopDriving()
    val intent = Intent(Navigation.getContext(), ActivityStart::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    Navigation.getContext().startActivity(intent)
  }

  @Subscribe
  fun onBusLocationNewGood(event: BusLocationNewGood) {
    // The location goes to the server only while the driver is busy, but it is recorded into the
    // track whenever an order is tracked.
    if (driverData.isBusy())
      WSSendLocation.request(event.locationPoint.latitude, event.locationPoint.longitude)
    if (trackedOrderId != 0L) rideTracker.appendTrackPoint(trackedOrderId, event.location, 0)
  }

  /** The ride of the driver's order starts: its GPS track opens. */
  @Subscribe
  fun onBusOrderUpdated(event: BusOrderUpdated) {
    // Only updates on channel 2 with status 4 matter, and a repeat for the already tracked id is
    // ignored, so the recorder is called once per order.
    if (event.channel != 2 || event.order.status != 4 || event.order.id == trackedOrderId) return
    // From now on onBusLocationNewGood appends fixes for this id and onBusOrderClosed finishes it.
    trackedOrderId = event.order.id
    rideTracker.finishTrack(trackedOrderId, true)
  }

  @Subscribe
  fun onBusLocationProviderConnected(event: BusLocationProviderConnected) {
    // Without a current order, no waypoint is written.
    driverData.ordersList.currentOrder()?.id?.let {
      rideTracker.appendWaypoint(
        it,
        event.location,
        "старт GPS",
        54
      )
    }
  }

  @Subscribe
  fun onBusNeedConfirmationOrder(event: BusNeedConfirmationOrder) {
    router.showPreorderOffer(event.orderId)
  }

  @Subscribe
  fun onBusOrderAdded(event: BusOrderAdded) {
    // Notifications are skipped in driver state 1 and for orders that did not come on channel 0.
    if (driverData.state != 1 && event.channel == 0) {
      // Policy 1 always notifies; policy 2 notifies only if the driver enabled it in settings; any
      // other policy value never does.
      val isAllowedOrderNotify = config.potentialOrderPolicy() == 1 ||
          (config.potentialOrderPolicy() == 2 &&
              settingsDriver.notifyRegisteredOrders())
      if (isAllowedOrderNotify) {
        val order: Order = event.order
        val quoteCount = order.quoteCount
        // Orders with more than one quote get no notification.
        if (quoteCount <= 1) {
          var addressFrom = order.addressFrom
          // A 50-character address becomes its first 42 characters plus "...", 45 in all; a null
          // address counts as length 0 and stays null.
          if (addressFrom?.length ?: 0 > 42)
          // Show first 42 character + "..."
            addressFrom = addressFrom?.substring(0, 42) + "..."
          val pathDone = order.pathDone()
          val summ = order.summ()
          val summCurrency = summ?.let { "$it ${config.currency}" }
          // When a fourth order arrives, the oldest id is removed and its notification cancelled,
          // so at most three stay visible.
          if (newOrdersNotificationsIds.size == 3) {
            newOrdersNotificationsIds.removeAt(0)?.let(router::cancelNotification)
          }
          newOrdersNotificationsIds.add(order.id)
          router.showNewOrderNotification(
            order.id,
            addressFrom,
            pathDone,
            summCurrency
          )
        }
      }
    }
  }

  @Subscribe
  fun onBusOrderClosed(event: BusOrderClosed) {
    // The ride's track is closed, zipped and uploaded.
    if (event.orderId == trackedOrderId) rideTracker.finishTrack(trackedOrderId, false).also { trackedOrderId = 0L }
    viewState.launch {
      // Status 5 only plays a sound; any other closing status plays the cancel sound and shows the
      // dialog half a second later, on the main thread.
      if (event.status == 5) {
        soundPlayer.playOrderCompleted()
      } else {
        soundPlayer.play("order_canceled")
        delay(500)
        withContext(Dispatchers.Main) {
          router.showOrderRemovedDialog()
        }
      }
    }
  }

  @Subscribe
  fun onBusOrderOffer(event: BusOrderOffer) {
    router.showOffer(event.orderId)
  }

  @Subscribe
  fun onBusOrderRemoved(event: BusOrderRemoved) {
    router.cancelNotification(event.orderId)
    val notificationManager = NotificationManagerCompat.from(Navigation.getContext())
    // A second, system notification is cancelled by the order id plus 901: order 100 gives id
    // 1001. Ids above the Int range wrap when converted.
    notificationManager.cancel(event.orderId.toInt() + 901)
  }

  @Subscribe
  fun onBusPreorderTimeChanged(event: BusPreorderTimeChanged) {
    soundPlayer.play("change_pre_order_time")
    viewState.launch {
      withContext(Dispatchers.Main) {
        router.showPreorderTimeChangedDialog()
      }
    }
  }

  @Subscribe
  fun onOrderClientPosition(event: BusOrderClientPosition) {
    // Positions for orders that are not in the driver's own list are dropped.
    val order = driverData.ordersList.myOrders.firstOrNull {
      it.id == event.orderId
    } ?: return

    // ClientPosition takes longitude before latitude.
    val clientPosition = ClientPosition(
      event.longitude,
      event.latitude,
      DateTime.parse(event.timestamp)
    )
    val prevClientPosition = order.clientPosition.get()
    // An equal position is not set again, so observers of clientPosition are not notified for
    // repeats.
    if (prevClientPosition == null || !prevClientPosition.isSame(clientPosition)) {
      order.clientPosition.set(clientPosition)
    }

    clientPositionJob?.cancel()
    clientPositionJob = null

    // Forget the client position if no update arrives within 25 seconds
    clientPositionJob = viewState.launch {
      delay(25 * 1000)
      // The order is looked up again after the delay because the list may have changed in those 25
      // seconds.
      driverData.ordersList.myOrders.firstOrNull { it.id == event.orderId }?.clientPosition?.set(null)
    }
  }

  @Subscribe
  fun onBusPushNotification(event: BusPushNotification) {
    viewState.launch {
      // During an active order the text becomes a system notification; otherwise it opens at once
      // as a one-item news list stamped with the current time.
      if (driverData.ordersList.hasActiveOrders()) {
        val notIdBase = IdGenerator(100, 0).nextId()
        pushNotificationIds.add(notIdBase)
        withContext(Dispatchers.Main) {
          router.showImmediateNotification(
            notIdBase,
            event.text
          )
        }
      } else {
        val now = System.currentTimeMillis()
        val date = LocalDateTime.now().toString()
        val data = PushMessage(
          now,
          PushMessage.PushType.PUSH,
          date,
          text = event.text
        )
        val list = listOf(data)
        withContext(Dispatchers.Main) {
          router.showReadNews(list)
        }
      }
      // The sound plays in both branches, after the UI call.
      soundPlayer.play("push_sound", false)
    }
  }

  @Subscribe
  fun onBusRestartWsSession(event: BusRestartWsSession) {
    viewState.launch {
      // Re-authentication is sent 5 seconds after the restart event, from a coroutine so the bus
      // thread is not blocked.
      delay(5000)
      WSSessionAuth.request()
    }
  }

  @Subscribe
  fun onBusReturnTripGet(event: BusReturnTripGet) {

    // A null activationInfo counts as disabled.
    if (driverData.activationInfo?.isReturnTripEnabled() != true) return

    if (event.address != null) {
      // A return address means the current-order view is unapplied; no address means it is
      // applied.
      WSOrderViewUnapply.request("driver.current")
    } else {
      WSOrderViewApply.request("driver.current")
    }
  }

  /** The driver's answer to the discharging suggestion goes to the server. */
  fun requestDischarging(orderId: Long, discharging: Boolean) = WSOrdersDischarging.request(orderId, discharging)

  @Subscribe
  fun onBusSuggestDischarging(event: BusSuggestDischarging) {
    router.showSuggestDischargingDialog(event.orderId)
  }

  @Subscribe
  fun onBusUpdateNews(event: BusUpdateNews) {
    WSCarFleetNews.request(50)
  }

  @Subscribe
  fun onBusUpdateSessionConfig(event: BusUpdateSessionConfig) {
    val pot = settingsDriver.loadFilter()

    // With the filter off, the handler returns here and the status request at the end is not sent.
    if (!pot.enabled) return

    // Если конфигурация изменилась от изначальной
    if (event.isNewParameters) {
      viewState.launch {
        // Example: if the radius filter is used and radiusChanged is true, dataDiff is true and
        // the filter stays enabled; without recorded changes it is always switched off.
        val newPot = pot.changes
        if (newPot != null) {
          val dataDiff =
            config.isRadiusFilterUsed() && newPot.radiusChanged ||
                config.isTariffFilterUsed() && newPot.tariffChanged ||
                config.isOptionsFilterUsed() && newPot.optionsChanged
          if (!dataDiff) {
            // Если основные параметры распределения не затронуты, то сбрасываем сразу
            settingsDriver.saveFilter(pot.copy(enabled = false))
          }
        } else {
          settingsDriver.saveFilter(pot.copy(enabled = false))
        }
      }
    }

    // При статусе простоя, y которого есть возможность выбора предзаказа, при отсутствии предзаказов - запрашиваем статус
    // При статусе выполнения заказа, y которого есть возможность выбора предзаказа, при наличии предзаказов - запрашиваем статус
    if (!driverData.isBusy() || driverData.preorder == null) {
      WSOrderViewApply.request("driver.current")
    }
  }

  @Subscribe
  fun onBusWSCarFleetNews(event: BusWSCarFleetNews) {
    viewState.launch {

      val articles = event.result
      // A null or empty result wipes all stored news.
      if (articles.isNullOrEmpty()) {
        dbHelper.clearNews()
        return@launch
      }

      val receivedIds = mutableListOf<Long>()

      val now = DateTime.now()
      articles.forEach { article ->
        val articleId = article.articleId
        receivedIds += articleId
        // The lookup holds the dbHelper lock, as does the unread query below.
        val localNews = synchronized(dbHelper) { dbHelper.newItem(articleId) }
        if (localNews == null) {
          val articleDate = DateTime.parse(article.date)
          // Compares whole days between the article date and now. An article 50 days old gives 50,
          // which is over 30.
          val isNotNew = Days.daysBetween(articleDate, now).days > 30
          dbHelper.insertNews(
            NewsItem(
              article.articleId,
              article.title,
              article.content,
              article.date,
              isNotNew
            )
          )
        } else {
          // A changed title, text or date replaces the row, with the last flag set to true.
          if (localNews.content != article.content || localNews.title != article.title || localNews.date != article.date) {
            dbHelper.deleteNews(articleId)
            dbHelper.insertNews(
              NewsItem(
                article.articleId,
                article.title,
                article.content,
                article.date,
                true
              )
            )
          }
        }
      }

      // Stored articles that the server no longer returns are deleted, so the table mirrors the
      // last non-empty result.
      val newsTableContent = dbHelper.getAllNews() ?: return@launch

      newsTableContent.forEach { news ->
        if (!receivedIds.contains(news.id)) {
          dbHelper.deleteNews(news.id)
        }
      }

      //Ищем непросмотренные новости и отображаем диалог
      val list = arrayListOf<NewsItem>()

      // Rows with is_new_news=1 are read newest id first; column 5 is parsed as the id, columns 1
      // to 3 give title, content and date, and column 4 gives the flag.
      synchronized(dbHelper) {
        val database = dbHelper.openDatabase()
        try {
          val sql = "SELECT * FROM table_news where is_new_news=1 ORDER BY articleId DESC"
          database.run {
            val c = rawQuery(sql, null)
            if (c.moveToFirst()) {
              do {
                list.add(
                  NewsItem(
                    c.getString(5).toLong(),
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getInt(4) == 0
                  )
                )
              } while (c.moveToNext())
            }
            c.close()
          }
        } catch (e: Exception) {
        }
        database.close()
      }

      if (list.size == 0) {
        return@launch
      }

      if (list.isNotEmpty()) {
        // On the first sync only the sound plays; later syncs also show the unread items as news
        // messages.
        if (newsSoundPlayed) {
          val messages = list.map {
            PushMessage(
              id = it.id,
              type = PushMessage.PushType.NEWS,
              date = it.date,
              title = it.title,
              text = it.content
            )
          }

          withContext(Dispatchers.Main) {
            router.showReadNews(messages)
          }
        }
        soundPlayer.play("news_sound")
      }
      newsSoundPlayed = true
    }
  }
}
