/*
 * Defines the Dagger component tree for the app. SingletonC is the root, with ActivityRetainedC
 * and ServiceC below it; ActivityC and ViewModelC sit under ActivityRetainedC, FragmentC and ViewC
 * under ActivityC, and ViewWithFragmentC under FragmentC. A parent learns about a child only by
 * installing that child's builder module, which attaches the child and binds its Builder to the
 * matching Hilt builder type. The injector and entry-point interfaces each component implements
 * are how app classes get members injected and how Hilt's managers reach child builders.
 */
package com.talrario;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.talrario.autobackup.UploadWorker_HiltModule;
import com.talrario.autostamps.cellular.AutostampsService_GeneratedInjector;
import com.talrario.di.AppModule;
import com.talrario.di.DataModule;
import com.talrario.notifications.LowBalanceCheckWorker_HiltModule;
import com.talrario.ui.SplashActivity_CleanWorker_HiltModule;
import com.talrario.ui.details.ControlDateActivity_GeneratedInjector;
import com.talrario.ui.details.VisitDataActivity_GeneratedInjector;
import com.talrario.ui.localization.LanguageActivity_GeneratedInjector;
import com.talrario.ui.purchase.PurchaseActivity_GeneratedInjector;
import com.talrario.ui.start.StartActivity_GeneratedInjector;
import com.talrario.ui.start.VisitListViewModel_HiltModules;
import com.talrario.ui.start.planner.PlannerFragment_GeneratedInjector;
import com.talrario.ui.start.stamps.StampsFragment_GeneratedInjector;
import com.talrario.ui.view.DashboardView_GeneratedInjector;
import com.talrario.ui.view.VisitRowView_GeneratedInjector;
import com.talrario.ui.view.calendar.DayPickerView_GeneratedInjector;
import com.talrario.ui.view.calendar.SimpleMonthView_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: the private constructor blocks instances, and everything useful is a nested type.
 */
public final class App_HiltComponents {
    private App_HiltComponents() {
    }

    @Component(modules = {AppModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, ApplicationContextModule.class, DataModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, HiltWrapper_WorkerFactoryModule.class, LowBalanceCheckWorker_HiltModule.class, SplashActivity_CleanWorker_HiltModule.class, UploadWorker_HiltModule.class})
    @Singleton
    public static abstract class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Leaf of the tree with no modules of its own, reachable only through FragmentC, which
     * installs ViewWithFragmentCBuilderModule.
     */
    @Subcomponent
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC. Implementing the PlannerFragment and StampsFragment injector interfaces
     * is what exposes their injection methods, so a new fragment needs its injector added here.
     * The ViewWithFragment builder entry point lets views tied to a fragment get a
     * ViewWithFragmentC builder from this component.
     */
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    public static abstract class FragmentC implements PlannerFragment_GeneratedInjector, StampsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC that injects DashboardView, VisitRowView, DayPickerView and
     * SimpleMonthView. It installs no modules, so these views see only bindings inherited from
     * ActivityC and its ancestors.
     */
    @Subcomponent
    public static abstract class ViewC implements DashboardView_GeneratedInjector, VisitRowView_GeneratedInjector, DayPickerView_GeneratedInjector, SimpleMonthView_GeneratedInjector, ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Child of ActivityRetainedC that holds ViewModel bindings. VisitListViewModel's BindsModule
     * is installed here, while its KeyModule is installed one level up in ActivityRetainedC, so
     * that ViewModel's setup is split across the two levels.
     */
    @Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, VisitListViewModel_HiltModules.BindsModule.class})
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Child of ActivityRetainedC and, through its FragmentC and ViewC builder modules, parent of
     * both. The five activity injector interfaces expose injection for those activities. The
     * builder entry points let fragment and view managers fetch child builders from an activity's
     * component.
     */
    @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
    public static abstract class ActivityC implements ControlDateActivity_GeneratedInjector, VisitDataActivity_GeneratedInjector, LanguageActivity_GeneratedInjector, PurchaseActivity_GeneratedInjector, StartActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Sits between SingletonC and ActivityC and hosts the builders for both ActivityC and
     * ViewModelC, which makes those two siblings under it. ActivityComponentBuilderEntryPoint is
     * how the activity manager gets an ActivityC builder from this component.
     */
    @Subcomponent(modules = {ActivityCBuilderModule.class, ViewModelCBuilderModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_SavedStateHandleModule.class, VisitListViewModel_HiltModules.KeyModule.class})
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Child of SingletonC used to inject AutostampsService; with no modules, the service sees only
     * singleton-level bindings.
     */
    @Subcomponent
    public static abstract class ServiceC implements AutostampsService_GeneratedInjector, ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    @dagger.Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        /**
         * Installed by SingletonC, whose retained-builder entry point exposes this binding to the
         * retained-component manager.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        /**
         * Installed by SingletonC, whose ServiceComponentBuilderEntryPoint exposes this builder
         * for creating ServiceC.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
