package com.talrario;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.talrario.autobackup.AutobackupManager;
import com.talrario.autobackup.UploadWorker;
import com.talrario.autobackup.UploadWorker_AssistedFactory;
import com.talrario.autostamps.cellular.AutostampsService;
import com.talrario.autostamps.cellular.AutostampsService_MembersInjector;
import com.talrario.billing.BillingHandler;
import com.talrario.data.Prefs;
import com.talrario.data.VisitsDatabase;
import com.talrario.data.repository.ProfileRepository;
import com.talrario.data.repository.VisitRepository;
import com.talrario.di.AppModule_ProvidesAutobackupManagerFactory;
import com.talrario.di.AppModule_ProvidesBillingHandlerFactory;
import com.talrario.di.AppModule_ProvidesNotificationManagerFactory;
import com.talrario.di.AppModule_ProvidesPrefsFactory;
import com.talrario.di.AppModule_ProvidesTrackerFactory;
import com.talrario.di.DataModule_ProvidesProfileRepositoryFactory;
import com.talrario.di.DataModule_ProvidesVisitRepositoryFactory;
import com.talrario.di.DataModule_ProvidesVisitsDatabaseFactory;
import com.talrario.notifications.LowBalanceCheckWorker;
import com.talrario.notifications.LowBalanceCheckWorker_AssistedFactory;
import com.talrario.notifications.NotificationManager;
import com.talrario.ui.SplashActivity;
import com.talrario.ui.SplashActivity_CleanWorker_AssistedFactory;
import com.talrario.ui.details.ControlDateActivity;
import com.talrario.ui.details.ControlDateActivity_MembersInjector;
import com.talrario.ui.details.VisitDataActivity;
import com.talrario.ui.details.VisitDataActivity_MembersInjector;
import com.talrario.ui.details.VisitDataViewModel;
import com.talrario.ui.localization.LanguageActivity;
import com.talrario.ui.localization.LanguageActivity_MembersInjector;
import com.talrario.ui.purchase.PurchaseActivity;
import com.talrario.ui.purchase.PurchaseActivity_MembersInjector;
import com.talrario.ui.start.StartActivity;
import com.talrario.ui.start.StartActivity_MembersInjector;
import com.talrario.ui.start.VisitListViewModel;
import com.talrario.ui.start.VisitListViewModel_HiltModules;
import com.talrario.ui.start.VisitListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.talrario.ui.start.VisitListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.talrario.ui.start.planner.PlannerFragment;
import com.talrario.ui.start.planner.PlannerFragment_MembersInjector;
import com.talrario.ui.start.stamps.StampsFragment;
import com.talrario.ui.start.stamps.StampsFragment_MembersInjector;
import com.talrario.ui.view.DashboardView;
import com.talrario.ui.view.DashboardView_MembersInjector;
import com.talrario.ui.view.VisitRowView;
import com.talrario.ui.view.VisitRowView_MembersInjector;
import com.talrario.ui.view.calendar.DayPickerView;
import com.talrario.ui.view.calendar.DayPickerView_MembersInjector;
import com.talrario.ui.view.calendar.SimpleMonthView;
import com.talrario.ui.view.calendar.SimpleMonthView_MembersInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectPlannerFragment(PlannerFragment plannerFragment) {
      injectPlannerFragment2(plannerFragment);
    }

    @Override
    public void injectStampsFragment(StampsFragment stampsFragment) {
      injectStampsFragment2(stampsFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @CanIgnoreReturnValue
    private PlannerFragment injectPlannerFragment2(PlannerFragment instance) {
      PlannerFragment_MembersInjector.injectPrefs(instance, singletonCImpl.providesPrefsProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StampsFragment injectStampsFragment2(StampsFragment instance2) {
      StampsFragment_MembersInjector.injectPrefs(instance2, singletonCImpl.providesPrefsProvider.get());
      StampsFragment_MembersInjector.injectTracker(instance2, singletonCImpl.providesTrackerProvider.get());
      return instance2;
    }
  }

  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectDashboardView(DashboardView dashboardView) {
      injectDashboardView2(dashboardView);
    }

    @Override
    public void injectVisitRowView(VisitRowView visitRowView) {
      injectVisitRowView2(visitRowView);
    }

    @Override
    public void injectDayPickerView(DayPickerView dayPickerView) {
      injectDayPickerView2(dayPickerView);
    }

    @Override
    public void injectSimpleMonthView(SimpleMonthView simpleMonthView) {
      injectSimpleMonthView2(simpleMonthView);
    }

    @CanIgnoreReturnValue
    private DashboardView injectDashboardView2(DashboardView instance) {
      DashboardView_MembersInjector.injectPrefs(instance, singletonCImpl.providesPrefsProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private VisitRowView injectVisitRowView2(VisitRowView instance2) {
      VisitRowView_MembersInjector.injectPrefs(instance2, singletonCImpl.providesPrefsProvider.get());
      return instance2;
    }

    @CanIgnoreReturnValue
    private DayPickerView injectDayPickerView2(DayPickerView instance3) {
      DayPickerView_MembersInjector.injectPrefs(instance3, singletonCImpl.providesPrefsProvider.get());
      return instance3;
    }

    @CanIgnoreReturnValue
    private SimpleMonthView injectSimpleMonthView2(SimpleMonthView instance4) {
      SimpleMonthView_MembersInjector.injectPrefs(instance4, singletonCImpl.providesPrefsProvider.get());
      SimpleMonthView_MembersInjector.injectTracker(instance4, singletonCImpl.providesTrackerProvider.get());
      return instance4;
    }
  }

  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    Provider<VisitDataViewModel.Factory> factoryProvider;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<VisitDataViewModel.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    @Override
    public void injectControlDateActivity(ControlDateActivity controlDateActivity) {
      injectControlDateActivity2(controlDateActivity);
    }

    @Override
    public void injectVisitDataActivity(VisitDataActivity visitDataActivity) {
      injectVisitDataActivity2(visitDataActivity);
    }

    @Override
    public void injectLanguageActivity(LanguageActivity languageActivity) {
      injectLanguageActivity2(languageActivity);
    }

    @Override
    public void injectPurchaseActivity(PurchaseActivity purchaseActivity) {
      injectPurchaseActivity2(purchaseActivity);
    }

    @Override
    public void injectStartActivity(StartActivity startActivity) {
      injectStartActivity2(startActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>of(VisitListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VisitListViewModel_HiltModules.KeyModule.provide()));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @CanIgnoreReturnValue
    private ControlDateActivity injectControlDateActivity2(ControlDateActivity instance) {
      ControlDateActivity_MembersInjector.injectPrefs(instance, singletonCImpl.providesPrefsProvider.get());
      ControlDateActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private VisitDataActivity injectVisitDataActivity2(VisitDataActivity instance2) {
      VisitDataActivity_MembersInjector.injectViewModelFactory(instance2, factoryProvider.get());
      VisitDataActivity_MembersInjector.injectPrefs(instance2, singletonCImpl.providesPrefsProvider.get());
      return instance2;
    }

    @CanIgnoreReturnValue
    private LanguageActivity injectLanguageActivity2(LanguageActivity instance3) {
      LanguageActivity_MembersInjector.injectTracker(instance3, singletonCImpl.providesTrackerProvider.get());
      return instance3;
    }

    @CanIgnoreReturnValue
    private PurchaseActivity injectPurchaseActivity2(PurchaseActivity instance4) {
      PurchaseActivity_MembersInjector.injectBillingHandler(instance4, singletonCImpl.providesBillingHandlerProvider.get());
      return instance4;
    }

    @CanIgnoreReturnValue
    private StartActivity injectStartActivity2(StartActivity instance5) {
      StartActivity_MembersInjector.injectPrefs(instance5, singletonCImpl.providesPrefsProvider.get());
      StartActivity_MembersInjector.injectProfileRepo(instance5, singletonCImpl.providesProfileRepositoryProvider.get());
      StartActivity_MembersInjector.injectBillingHandler(instance5, singletonCImpl.providesBillingHandlerProvider.get());
      StartActivity_MembersInjector.injectRepo(instance5, singletonCImpl.providesVisitRepositoryProvider.get());
      StartActivity_MembersInjector.injectTracker(instance5, singletonCImpl.providesTrackerProvider.get());
      return instance5;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.talrario.ui.details.VisitDataViewModel.Factory
          return (T) new VisitDataViewModel.Factory() {
            @Override
            public VisitDataViewModel create(Integer visitId) {
              return new VisitDataViewModel(singletonCImpl.providesVisitRepositoryProvider.get(), singletonCImpl.providesPrefsProvider.get(), visitId);
            }
          };

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    Provider<VisitListViewModel> visitListViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.visitListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of(VisitListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) (visitListViewModelProvider))));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.talrario.ui.start.VisitListViewModel
          return (T) new VisitListViewModel(singletonCImpl.providesVisitRepositoryProvider.get(), singletonCImpl.providesProfileRepositoryProvider.get(), singletonCImpl.providesPrefsProvider.get(), singletonCImpl.providesTrackerProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectAutostampsService(AutostampsService autostampsService) {
      injectAutostampsService2(autostampsService);
    }

    @CanIgnoreReturnValue
    private AutostampsService injectAutostampsService2(AutostampsService instance) {
      AutostampsService_MembersInjector.injectRepo(instance, singletonCImpl.providesVisitRepositoryProvider.get());
      AutostampsService_MembersInjector.injectPrefs(instance, singletonCImpl.providesPrefsProvider.get());
      AutostampsService_MembersInjector.injectTracker(instance, singletonCImpl.providesTrackerProvider.get());
      return instance;
    }
  }

  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    Provider<Prefs> providesPrefsProvider;

    Provider<VisitsDatabase> providesVisitsDatabaseProvider;

    Provider<ProfileRepository> providesProfileRepositoryProvider;

    Provider<VisitRepository> providesVisitRepositoryProvider;

    Provider<NotificationManager> providesNotificationManagerProvider;

    Provider<LowBalanceCheckWorker_AssistedFactory> lowBalanceCheckWorker_AssistedFactoryProvider;

    Provider<SplashActivity_CleanWorker_AssistedFactory> splashActivity_CleanWorker_AssistedFactoryProvider;

    Provider<AutobackupManager> providesAutobackupManagerProvider;

    Provider<Tracker> providesTrackerProvider;

    Provider<UploadWorker_AssistedFactory> uploadWorker_AssistedFactoryProvider;

    Provider<BillingHandler> providesBillingHandlerProvider;

    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.talrario.notifications.LowBalanceCheckWorker", ((Provider) (lowBalanceCheckWorker_AssistedFactoryProvider)), "com.talrario.ui.SplashActivity$CleanWorker", ((Provider) (splashActivity_CleanWorker_AssistedFactoryProvider)), "com.talrario.autobackup.UploadWorker", ((Provider) (uploadWorker_AssistedFactoryProvider)));
    }

    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.providesPrefsProvider = DoubleCheck.provider(new SwitchingProvider<Prefs>(singletonCImpl, 0));
      this.providesVisitsDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<VisitsDatabase>(singletonCImpl, 3));
      this.providesProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 2));
      this.providesVisitRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VisitRepository>(singletonCImpl, 4));
      this.providesNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(singletonCImpl, 5));
      this.lowBalanceCheckWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<LowBalanceCheckWorker_AssistedFactory>(singletonCImpl, 1));
      this.splashActivity_CleanWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SplashActivity_CleanWorker_AssistedFactory>(singletonCImpl, 6));
      this.providesAutobackupManagerProvider = DoubleCheck.provider(new SwitchingProvider<AutobackupManager>(singletonCImpl, 8));
      this.providesTrackerProvider = DoubleCheck.provider(new SwitchingProvider<Tracker>(singletonCImpl, 9));
      this.uploadWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<UploadWorker_AssistedFactory>(singletonCImpl, 7));
      this.providesBillingHandlerProvider = DoubleCheck.provider(new SwitchingProvider<BillingHandler>(singletonCImpl, 10));
    }

    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @CanIgnoreReturnValue
    private App injectApp2(App instance) {
      App_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.talrario.data.Prefs
          return (T) AppModule_ProvidesPrefsFactory.providesPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.talrario.notifications.LowBalanceCheckWorker_AssistedFactory
          return (T) new LowBalanceCheckWorker_AssistedFactory() {
            @Override
            public LowBalanceCheckWorker create(Context appContext, WorkerParameters workerParams) {
              return new LowBalanceCheckWorker(appContext, workerParams, singletonCImpl.providesProfileRepositoryProvider.get(), singletonCImpl.providesVisitRepositoryProvider.get(), singletonCImpl.providesNotificationManagerProvider.get(), singletonCImpl.providesPrefsProvider.get());
            }
          };

          case 2: // com.talrario.data.repository.ProfileRepository
          return (T) DataModule_ProvidesProfileRepositoryFactory.providesProfileRepository(singletonCImpl.providesVisitsDatabaseProvider.get(), singletonCImpl.providesPrefsProvider.get());

          case 3: // com.talrario.data.VisitsDatabase
          return (T) DataModule_ProvidesVisitsDatabaseFactory.providesVisitsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.talrario.data.repository.VisitRepository
          return (T) DataModule_ProvidesVisitRepositoryFactory.providesVisitRepository(singletonCImpl.providesVisitsDatabaseProvider.get(), singletonCImpl.providesPrefsProvider.get());

          case 5: // com.talrario.notifications.NotificationManager
          return (T) AppModule_ProvidesNotificationManagerFactory.providesNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.talrario.ui.SplashActivity_CleanWorker_AssistedFactory
          return (T) new SplashActivity_CleanWorker_AssistedFactory() {
            @Override
            public SplashActivity.CleanWorker create(Context context, WorkerParameters params) {
              return new SplashActivity.CleanWorker(context, params);
            }
          };

          case 7: // com.talrario.autobackup.UploadWorker_AssistedFactory
          return (T) new UploadWorker_AssistedFactory() {
            @Override
            public UploadWorker create(Context appContext2, WorkerParameters params2) {
              return new UploadWorker(appContext2, params2, singletonCImpl.providesPrefsProvider.get(), singletonCImpl.providesVisitsDatabaseProvider.get(), singletonCImpl.providesAutobackupManagerProvider.get(), singletonCImpl.providesNotificationManagerProvider.get(), singletonCImpl.providesTrackerProvider.get());
            }
          };

          case 8: // com.talrario.autobackup.AutobackupManager
          return (T) AppModule_ProvidesAutobackupManagerFactory.providesAutobackupManager(singletonCImpl.providesProfileRepositoryProvider.get());

          case 9: // com.talrario.Tracker
          return (T) AppModule_ProvidesTrackerFactory.providesTracker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.talrario.billing.BillingHandler
          return (T) AppModule_ProvidesBillingHandlerFactory.providesBillingHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesPrefsProvider.get(), singletonCImpl.providesVisitsDatabaseProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
