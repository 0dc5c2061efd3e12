/*
 * Builds the application's object graph from the constructor's modules, settings, adapter parts
 * and application. The init block runs top to bottom. Each line wraps a factory in
 * ProviderFactory.memoize and passes it the module it belongs to plus providers assigned on
 * earlier lines, so the order of lines is the order of dependencies. Partway through, init calls
 * initializeRemaining, which assigns the lateinit fields from providers that already exist. After
 * construction, the public methods call get() on several providers, cast each result to a concrete
 * type and wrap them in new objects. Several of these methods call each other, and rootInteractor
 * ends up calling most of them.
 */
package app.di3

import bindings.StoreFactory

import app.di.BindingFactory
import app.di.ChainFactory
import app.di.ConfigReader
import app.di.CoreManager
import app.di.HookFactory
import app.di.LinkFactory
import app.di.QuadFactory
import app.di.ResourceLoader
import app.di.SessionCoordinator
import app.di.StateCombiner
import app.di.StateLoader
import app.di.SwitchingProvider
import app.di.TripleFactory
import app.di.WideFactory

import app.core2.CoreModule
import app.core2.CoreSettings
import app.core2.ManagerFactory
import app.core2.PairFactory

import compat.CompatFactory

import app.debug.Checks
import app.debug.DebugBundle
import app.debug.DebugComposer
import app.debug.DebugEvents
import app.debug.DebugFactory
import app.debug.DebugLinker
import app.debug.DebugTriple

import app.search.SearchFactory

import app.remotedata.RemoteFactory
import app.remotedata.RemoteLink

import async.Schedulers

import android.content.Context

import app.player4.PlayerCore
import app.player4.PlayerState

import app.ads.client.AdsFactory

import com.obrezo.app.ObreZoApplication

import elements.ElementFactory

import app.adapters.AdapterBinding
import app.adapters.AdapterBridge
import app.adapters.AdapterChain
import app.adapters.AdapterDelegate
import app.adapters.AdapterEntry
import app.adapters.AdapterFactory
import app.adapters.AdapterGroup
import app.adapters.AdapterHolder
import app.adapters.AdapterJoin
import app.adapters.AdapterKit
import app.adapters.AdapterLink
import app.adapters.AdapterModule
import app.adapters.AdapterNode
import app.adapters.AdapterRepository

import app.tasks2.TaskFactory

import interactors.Interactor

import domain.DomainConfig
import domain.DomainContext
import domain.DomainDefaults
import domain.DomainManager
import domain.DomainState

import views.ViewFactory

import chain.ChainLink

import tasks.TaskRunner

import base.BaseConfig

import inject.Provider
import inject.ProviderFactory

import dispatch.DispatcherFactory
import instance.ApplicationHolder
import services.ServiceFactory
import services.ServiceReader
import sources.SourceFactory
import graph.GraphFactory
import usecase.UseCaseFactory
import modules.ModuleConfig
import setup.SetupFactory
import setup.SetupModule
import wiring.WiringBinding
import wiring.WiringFactory
import wiring.WiringModule
import parts.PartsModule
import providers.ProviderEntry
import assembly.AssemblyFactory
import combine.Combiner
import composite.CompositeFactory
import links.LinkBuilder
import factory.FactoryEntry
import wrappers.Wrapper
import events.EventBus
import events.EventSource
import state.StateStore
import shared.SharedState
import content.ContentSource
import ui.UiState
import entities.Entity
import units.UnitState
import mapping.Mapper
import store.Store
import common.CommonService
import scheduling.Scheduler
import platform.ContextResources
import data.DataSource
import handlers.HandlerGroup
import models.Model
import aggregate.Aggregate
import access.Accessor

/**
 * Dependency graph of the application: builds and caches the providers at construction.
 */
class AppComponent(
    firstAdapterFactory: AdapterFactory,
    firstCoreSettings: CoreSettings,
    secondCoreSettings: CoreSettings,
    firstModuleConfig: ModuleConfig,
    firstSetupModule: SetupModule,
    secondModuleConfig: ModuleConfig,
    secondSetupModule: SetupModule,
    coreModule: CoreModule,
    thirdCoreSettings: CoreSettings,
    thirdSetupModule: SetupModule,
    firstAdapterEntry: AdapterEntry,
    secondAdapterFactory: AdapterFactory,
    firstAdapterGroup: AdapterGroup,
    firstAdapterHolder: AdapterHolder,
    secondAdapterEntry: AdapterEntry,
    thirdAdapterFactory: AdapterFactory,
    adapterKit: AdapterKit,
    secondAdapterGroup: AdapterGroup,
    secondAdapterHolder: AdapterHolder,
    thirdAdapterEntry: AdapterEntry,
    thirdAdapterGroup: AdapterGroup,
    thirdAdapterHolder: AdapterHolder,
    fourthAdapterEntry: AdapterEntry,
    fourthAdapterGroup: AdapterGroup,
    fourthAdapterFactory: AdapterFactory,
    fourthAdapterHolder: AdapterHolder,
    fifthAdapterFactory: AdapterFactory,
    fifthAdapterGroup: AdapterGroup,
    fifthAdapterHolder: AdapterHolder,
    partsModule: PartsModule,
    sixthAdapterGroup: AdapterGroup,
    wiringBinding: WiringBinding,
    wiringModule: WiringModule,
    seventhAdapterGroup: AdapterGroup,
    application: ObreZoApplication
) {
    /**
     * These lateinit fields are assigned only in initializeRemaining, because a method body cannot
     * assign a val. init calls that method once, after busProvider is set. Reading any of them
     * before that call throws UninitializedPropertyAccessException, so nothing in init above that
     * call may use them.
     */
    lateinit var baseConfigBindingProvider: Provider<*>
    lateinit var adapterRemoteProvider: Provider<*>
    lateinit var adapterDataBindingProvider: Provider<*>
    lateinit var partsDebugProvider: Provider<*>
    lateinit var factoryServiceBindingProvider: Provider<*>
    lateinit var factoryJoinEntryProvider: Provider<*>
    lateinit var groupLinkBindingProvider: Provider<*>
    lateinit var partsModuleHolderProvider: Provider<*>
    lateinit var partsModuleGroupProvider: Provider<*>
    lateinit var setupSettingsBindingProvider: Provider<*>
    lateinit var groupCompatProvider: Provider<*>
    lateinit var groupFactoryProvider: Provider<*>
    lateinit var groupBindingServiceProvider: Provider<*>
    lateinit var partsWiringHookProvider: Provider<*>
    lateinit var factoryDataServiceProvider: Provider<*>
    lateinit var groupEntryHookProvider: Provider<*>
    lateinit var holderFactoryEntryProvider: Provider<*>
    lateinit var holderContextServiceProvider: Provider<*>

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so self and
     * eventSourceProvider below are set before the init block starts.
     */
    val self: AppComponent = this
    /**
     * eventSourceProvider wraps DispatcherFactory.instance and needs no constructor argument, so
     * it can be assigned in its declaration. Dozens of init lines pass it on, and
     * sessionCoordinator casts its value to EventSource.
     */
    val eventSourceProvider: Provider<*> = ProviderFactory.memoize(DispatcherFactory.instance)
    /**
     * These vals have no initializer, so Kotlin requires the init block to assign each one exactly
     * once. A new field added here needs an assignment in init, placed below every provider it
     * consumes. If it is needed inside initializeRemaining, it must be assigned above that call.
     */
    val appContextProvider: Provider<*>
    val contextProvider: Provider<*>
    val httpClientProvider: Provider<*>
    val partsTripleProvider: Provider<*>
    val partsUseCaseProvider: Provider<*>
    val groupLinkProvider: Provider<*>
    val taskChainProvider: Provider<*>
    val wiringModuleProvider: Provider<*>
    val domainConfigProvider: Provider<*>
    val kitFactoryProvider: Provider<*>
    val domainStateProvider: Provider<*>
    val groupWiringFactory: WiringFactory
    val partsLinkProvider: Provider<*>
    val wiringBindingProvider: Provider<*>
    val adsProvider: Provider<*>
    val wiringFactoryProvider: Provider<*>
    val wiringHookProvider: Provider<*>
    val adapterGroupProvider: Provider<*>
    val wiringWideProvider: Provider<*>
    val dataSourceProvider: Provider<*>
    val adapterServiceProvider: Provider<*>
    val elementProvider: Provider<*>
    val sharedStateProvider: Provider<*>
    val remoteProvider: Provider<*>
    val remoteLinkProvider: Provider<*>
    val adapterSwitchingProvider: Provider<*>
    val groupTaskFactory: TaskFactory
    val groupRepositoryProvider: Provider<*>
    val adapterQuadProvider: Provider<*>
    val adapterPairProvider: Provider<*>
    val pairedQuadProvider: Provider<*>
    val entryFactoryProvider: Provider<*>
    val setupBridgeProvider: Provider<*>
    val partsBindingFactory: BindingFactory
    val wiringDebugEvents: DebugEvents
    val partsRepositoryProvider: Provider<*>
    val groupBridgeProvider: Provider<*>
    val groupDelegateProvider: Provider<*>
    val defaultsProvider: Provider<*>
    val defaultsSwitchingProvider: Provider<*>
    val baseConfigProvider: Provider<*>
    val domainContextProvider: Provider<*>
    val kitLinkProvider: Provider<*>
    val moduleServiceProvider: Provider<*>
    val coreHookProvider: Provider<*>
    val stateStoreProvider: Provider<*>
    val coreEntryProvider: Provider<*>
    val contentSourceProvider: Provider<*>
    val uiStateProvider: Provider<*>
    val domainConfigBinding: BindingFactory
    val kitContextProvider: Provider<*>
    val kitContextBinding: BindingFactory
    val storeProvider: Provider<*>
    val kitDomainStateProvider: Provider<*>
    val compositeProvider: Provider<*>
    val compositeBinding: AdapterBinding
    val partsDataProvider: Provider<*>
    val partsAssemblyProvider: Provider<*>
    val eventSinkProvider: Provider<*>
    val eventSinkLinkFactory: LinkFactory
    val assemblyDebugFactory: DebugFactory
    val remoteLinkHook: HookFactory
    val kitServiceProvider: Provider<*>
    val kitTripleLinkProvider: Provider<*>
    val kitModuleProvider: Provider<*>
    val kitServiceHookProvider: Provider<*>
    val kitPairProvider: Provider<*>
    val kitSourceProvider: Provider<*>
    val kitBridgeProvider: Provider<*>
    val groupModuleProvider: Provider<*>
    val playerStateProvider: Provider<*>
    val playerSwitchingProvider: SwitchingProvider
    val playerLinkFactory: LinkFactory
    val playerWrapper: Wrapper
    val sourceSwitchingProvider: SwitchingProvider
    val factoryDataProvider: Provider<*>
    val factoryQuadProvider: Provider<*>
    val uiQuadFactory: QuadFactory
    val uiInteractor: Interactor
    val groupHolderProvider: Provider<*>
    val groupAssemblyHookProvider: Provider<*>
    val holderLinkProvider: Provider<*>
    val holderSwitchingProvider: Provider<*>
    val groupContextHookProvider: Provider<*>
    val groupRemoteProvider: Provider<*>
    val holderDelegateProvider: Provider<*>
    val delegateSwitchingProvider: SwitchingProvider
    val pairWideFactory: WideFactory
    val unitStateProvider: Provider<*>
    val unitChainFactory: ChainFactory
    val debugComposer: DebugComposer
    val playerHookFactory: HookFactory
    val playerBindingFactory: BindingFactory
    val settingsHookProvider: Provider<*>
    val commonServiceProvider: Provider<*>
    val playerInteractor: Interactor
    val kitContextLinkFactory: LinkFactory
    val entryAdsProvider: Provider<*>
    val domainManagerProvider: Provider<*>
    val managerQuadFactory: QuadFactory
    val playerCoreProvider: Provider<*>
    val coreManagerProvider: Provider<*>
    val entityProvider: Provider<*>
    val chainLinkProvider: Provider<*>
    val factoryServiceProvider: Provider<*>
    val holderBindingProvider: Provider<*>
    val groupContextLinkProvider: Provider<*>
    val holderDataBindingProvider: Provider<*>
    val holderJoinProvider: Provider<*>
    val factoryDataBindingProvider: Provider<*>
    val factoryRemoteProvider: Provider<*>
    val entryChainProvider: Provider<*>
    val holderQuadFactoryProvider: Provider<*>
    val settingsCompatFactory: CompatFactory
    val settingsSwitchingProvider: Provider<*>
    val setupProvider: Provider<*>
    val settingsLinkProvider: Provider<*>
    val coreModuleProvider: Provider<*>
    val viewProvider: Provider<*>
    val modelProvider: Provider<*>
    val adapterGroupQuadProvider: Provider<*>
    val setupCoreProvider: Provider<*>
    val setupAssemblyProvider: Provider<*>
    val setupSwitchingProvider: Provider<*>
    val entryRepositoryProvider: Provider<*>
    val setupRemoteProvider: Provider<*>
    val setupRemoteLinkProvider: Provider<*>
    val configLinkFactory: LinkFactory
    val setupLinkProvider: Provider<*>
    val groupTaskRunner: TaskRunner
    val coreSettingsProvider: Provider<*>
    val setupBindingHookProvider: Provider<*>
    val partsDataHookProvider: Provider<*>
    val partsQuadProvider: Provider<*>
    val setupFactoryProvider: Provider<*>
    val fifthFactoryHookProvider: Provider<*>
    val partsDataBindingProvider: Provider<*>
    val partsSwitchingProvider: Provider<*>
    val fifthFactoryWideProvider: Provider<*>
    val entryChainFactoryProvider: Provider<*>
    val entryModuleProvider: Provider<*>
    val entryHookProvider: Provider<*>
    val entryLinkProvider: Provider<*>
    val partsTaskHookProvider: Provider<*>
    val partsNestedHookProvider: Provider<*>
    val partsModelBindingProvider: Provider<*>
    val moduleLinkProvider: Provider<*>
    val linkBuilderProvider: Provider<*>
    val partsServiceContextProvider: Provider<*>
    val kitQuadProvider: Provider<*>
    val coreDataBindingProvider: Provider<*>
    val coreQuadProvider: Provider<*>
    val partsServiceFactory: ServiceFactory
    val setupGraphProvider: Provider<*>
    val setupAssemblyTaskProvider: Provider<*>
    val setupLinkBuilderProvider: Provider<*>
    val sixthGroupHolderProvider: Provider<*>
    val setupWideProvider: Provider<*>
    val moduleChainBuilderProvider: Provider<*>
    val configBindingProvider: Provider<*>
    val partsModelSwitchingProvider: Provider<*>
    val partsFactoryEntryProvider: Provider<*>
    val adapterEntryProvider: Provider<*>
    val handlerGroupProvider: Provider<*>
    val contextBindingProvider: Provider<*>
    val groupEntryProvider: Provider<*>
    val fourthEntryFactoryProvider: Provider<*>
    val secondGroupProvider: Provider<*>
    val groupBindingSharedProvider: Provider<*>
    val factoryEntryProvider: Provider<*>
    val factoryHolderProvider: Provider<*>
    val busProvider: Provider<*>
    val setupCoreServiceProvider: Provider<*>
    val entrySourceProvider: Provider<*>
    val coreDataProvider: Provider<*>
    val holderDataServiceProvider: Provider<*>
    val partsContextHookProvider: Provider<*>
    val holderEntryProvider: Provider<*>
    val holderRepositoryProvider: Provider<*>
    val partsTaskLinkProvider: Provider<*>

    init {
        // The application parameter is used only here. applicationInstance feeds
        // appContextProvider, which feeds contextProvider on the next line. Most context-dependent
        // providers in the rest of init, and debugEvents and sessionCoordinator, start from this
        // chain.
        val applicationInstance = ApplicationHolder.of(application)
        appContextProvider = ProviderFactory.memoize(SourceFactory(applicationInstance, 20))
        // contextProvider is built from appContextProvider, so these two lines must keep their
        // order. contextProvider is then passed to the http, parts, kit, holder, group, settings
        // and setup factories below, so it must stay near the top of init.
        contextProvider = ProviderFactory.memoize(ServiceFactory(appContextProvider, 2))
        httpClientProvider = ProviderFactory.memoize(ServiceFactory(partsModule, contextProvider, 20))
        // partsTripleProvider consumes contextProvider and eventSourceProvider. The next two lines
        // reuse it for a chain and a graph, and those two are handed together to
        // partsUseCaseProvider.
        partsTripleProvider = ProviderFactory.memoize(TripleFactory(partsModule, contextProvider, eventSourceProvider, 5))
        val partsChainProvider = ProviderFactory.memoize(ChainFactory(partsModule, contextProvider, partsTripleProvider, 5))
        // partsGraph is a plain GraphFactory that is not passed through ProviderFactory.memoize.
        // Like partsChainProvider, it is a local used only by partsUseCaseProvider on the next
        // line and is not kept as a field.
        val partsGraph = GraphFactory(partsModule, contextProvider, partsTripleProvider, 5)
        partsUseCaseProvider = ProviderFactory.memoize(UseCaseFactory(partsModule, contextProvider, httpClientProvider, partsChainProvider, partsGraph, eventSourceProvider))
        // groupLinkProvider is one of three objects built on seventhAdapterGroup.
        // groupWiringFactory uses it a few lines down, and groupTaskRunner near the end of init
        // uses it as well.
        groupLinkProvider = ProviderFactory.memoize(LinkFactory(seventhAdapterGroup, contextProvider, 26))
        val partsServiceProvider = ProviderFactory.memoize(ServiceFactory(partsModule, groupLinkProvider, 21))
        // useCaseGraph joins partsUseCaseProvider with partsServiceProvider. It feeds
        // partsTaskProvider, which feeds taskChainProvider, so these lines form one strictly
        // ordered chain from partsModule to taskChainProvider.
        val useCaseGraph = GraphFactory(partsUseCaseProvider, partsServiceProvider)
        val partsTaskProvider = ProviderFactory.memoize(TaskFactory(partsModule, useCaseGraph, 1))
        taskChainProvider = ProviderFactory.memoize(ChainFactory(partsTaskProvider, eventSourceProvider, 1))
        wiringModuleProvider = ProviderFactory.memoize(AdapterModule(wiringModule, 9))
        // domainConfigProvider has no inputs besides DomainDefaults.instance. Its consumers
        // include kitLinkProvider, domainConfigBinding, kitBridgeProvider, unitChainFactory,
        // domainManagerProvider, playerCoreProvider, coreQuadProvider, configReader and
        // handlerInteractor.
        domainConfigProvider = ProviderFactory.memoize(DomainDefaults.instance)
        kitFactoryProvider = ProviderFactory.memoize(AdapterFactory(adapterKit, 3))
        // domainStateProvider depends on kitFactoryProvider from the line above. Accessors read it
        // directly, initializeRemaining reads it, and domainManagerProvider, coreQuadProvider and
        // fifthFactoryWideProvider consume it.
        domainStateProvider = ProviderFactory.memoize(ServiceFactory(adapterKit, kitFactoryProvider, 11))
        // groupWiringFactory is stored as the factory object itself, not as a memoized provider.
        // It is passed unwrapped to adsProvider, wiringBindingFactory, adapterPairProvider,
        // groupBridgeProvider, stateStoreProvider, groupWiringServiceProvider, chainLinkProvider,
        // settingsBindingProvider, setupAssemblyTaskProvider and the wiringHook in
        // initializeRemaining.
        groupWiringFactory = WiringFactory(seventhAdapterGroup, groupLinkProvider, 1)
        partsLinkProvider = ProviderFactory.memoize(LinkFactory(partsModule, contextProvider, 24))
        // wiringBindingProvider depends on partsLinkProvider from the line above. The wiring debug
        // factory and events, the wiring graph, wide, link and ads providers,
        // setupSwitchingProvider and setupBindingHookProvider all reuse it.
        wiringBindingProvider = ProviderFactory.memoize(BindingFactory(wiringBinding, partsLinkProvider, 28))
        val wiringDebugFactory = DebugFactory(20, wiringBinding, wiringBindingProvider)
        // adsProvider is the first consumer of groupWiringFactory and wiringDebugFactory.
        // adapterSwitchingProvider later takes it, so the advertising branch must stay above that
        // line.
        adsProvider = ProviderFactory.memoize(AdsFactory(secondAdapterFactory, groupWiringFactory, wiringDebugFactory, eventSourceProvider, 2))
        wiringFactoryProvider = ProviderFactory.memoize(AdapterFactory(wiringModule, 14))
        wiringHookProvider = ProviderFactory.memoize(HookFactory(wiringModule, httpClientProvider, 29))
        // The four lines from here build a chain: adapterGroupProvider, then adapterHookProvider,
        // then wiringGraphProvider, then wiringWideProvider. wiringWideProvider also takes
        // wiringFactoryProvider, wiringHookProvider, wiringModuleProvider and contextProvider, all
        // of which are assigned above.
        adapterGroupProvider = ProviderFactory.memoize(AdapterGroup(secondAdapterFactory, 0))
        val adapterHookProvider = ProviderFactory.memoize(HookFactory(secondAdapterFactory, adapterGroupProvider, 9))
        val wiringGraphProvider = ProviderFactory.memoize(GraphFactory(wiringModule, wiringBindingProvider, adapterHookProvider, 6))
        wiringWideProvider = ProviderFactory.memoize(WideFactory(wiringBinding, wiringFactoryProvider, wiringHookProvider, wiringModuleProvider, wiringGraphProvider, contextProvider, 6))
        val wiringEntry = AdapterEntry(wiringBinding, 15)
        val wiringAdsProvider = ProviderFactory.memoize(AdsFactory(wiringBinding, wiringWideProvider, wiringBindingProvider, wiringEntry, 5))
        // dataSourceProvider is built from wiringAdsProvider, so it depends on the whole wiring
        // chain above. After this point it is the input reused most often, going into service,
        // binding, hook, link, graph and switching factories for the adapter, group, holder,
        // entry, kit, core and fifth-factory branches.
        dataSourceProvider = ProviderFactory.memoize(ServiceFactory(wiringBinding, wiringAdsProvider, 23))
        adapterServiceProvider = ProviderFactory.memoize(ServiceFactory(secondAdapterFactory, dataSourceProvider, 7))
        val wiringHolder = AdapterHolder(wiringBinding, 14)
        // wiringHolder is a local AdapterHolder used only here. elementProvider then feeds
        // remoteProvider, which also takes sharedStateProvider, so sharedStateProvider must be
        // assigned between them.
        elementProvider = ProviderFactory.memoize(ElementFactory(thirdAdapterFactory, wiringWideProvider, wiringBindingProvider, wiringHolder))
        // sharedStateProvider is a ModuleConfig over firstCoreSettings, not one of the
        // ModuleConfig constructor parameters. Accessors cast its value to SharedState, and many
        // switching, quad and interactor objects below consume it.
        sharedStateProvider = ProviderFactory.memoize(ModuleConfig(firstCoreSettings, 26))
        remoteProvider = ProviderFactory.memoize(RemoteFactory(thirdAdapterFactory, elementProvider, sharedStateProvider, 3))
        val compatProvider = ProviderFactory.memoize(CompatFactory(thirdAdapterFactory, 29))
        // remoteLinkProvider combines remoteProvider with compatProvider. It becomes one of the
        // most reused inputs, reaching adapter switching, stateStore, entry and holder chains,
        // settings, search, domain manager and modelProvider.
        remoteLinkProvider = ProviderFactory.memoize(RemoteLink(thirdAdapterFactory, remoteProvider, compatProvider, 3))
        // adapterSwitchingProvider needs adsProvider, adapterServiceProvider and
        // remoteLinkProvider, so it sits after all three. adapterQuadProvider and
        // adapterRemoteProvider in initializeRemaining depend on it.
        adapterSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(secondAdapterFactory, adsProvider, adapterServiceProvider, remoteLinkProvider, 6))
        val wiringBindingFactory = BindingFactory(groupWiringFactory, 29)
        // groupTaskFactory is kept as a plain factory field. groupRepositoryProvider,
        // holderSwitchingProvider, entryTaskHookProvider, partsTaskHookProvider,
        // setupAssemblyTaskProvider and setupLinkBuilderProvider all take it.
        groupTaskFactory = TaskFactory(seventhAdapterGroup, wiringBindingFactory, 6)
        groupRepositoryProvider = ProviderFactory.memoize(AdapterRepository(fourthAdapterGroup, groupTaskFactory, 3))
        adapterQuadProvider = ProviderFactory.memoize(QuadFactory(secondAdapterFactory, adapterSwitchingProvider, groupRepositoryProvider, eventSourceProvider, 6))
        val wiringLinkFactory = LinkFactory(wiringBinding, wiringBindingProvider, 25)
        // adapterPairProvider uses groupWiringFactory and the local wiringLinkFactory.
        // pairedQuadProvider takes it two lines down, together with adapterBindingProvider and
        // sharedStateProvider.
        adapterPairProvider = ProviderFactory.memoize(PairFactory(secondAdapterFactory, groupWiringFactory, wiringLinkFactory, 15))
        val adapterBindingProvider = ProviderFactory.memoize(BindingFactory(secondAdapterFactory, dataSourceProvider, 11))
        pairedQuadProvider = ProviderFactory.memoize(QuadFactory(secondAdapterFactory, adapterPairProvider, adapterBindingProvider, sharedStateProvider, 7))
        entryFactoryProvider = ProviderFactory.memoize(AdapterFactory(thirdAdapterEntry, 5))
        // setupBridgeProvider needs pairedQuadProvider, entryFactoryProvider and
        // remoteLinkProvider. It is in turn required by adapterJoinProvider and baseConfigProvider
        // further down.
        setupBridgeProvider = ProviderFactory.memoize(AdapterBridge(firstSetupModule, pairedQuadProvider, entryFactoryProvider, remoteLinkProvider, eventSourceProvider, 0))
        partsBindingFactory = BindingFactory(partsModule, contextProvider, 27)
        wiringDebugEvents = DebugEvents(21, wiringBinding, wiringBindingProvider)
        // partsRepositoryProvider receives only partsModule and a number. groupServiceProvider,
        // moduleServiceProvider, partsSwitchingProvider, entryHookProvider and kitQuadProvider
        // consume it, so it must stay above all of them.
        partsRepositoryProvider = ProviderFactory.memoize(AdapterRepository(partsModule, 11))
        val groupServiceProvider = ProviderFactory.memoize(ServiceFactory(thirdAdapterGroup, partsRepositoryProvider, 14))
        // groupBridgeProvider uses wiringDebugEvents from two lines above. The group delegate
        // chain continues through groupBindingProvider and groupLinkBuilderProvider to
        // groupDelegateProvider.
        groupBridgeProvider = ProviderFactory.memoize(AdapterBridge(thirdAdapterGroup, groupWiringFactory, wiringDebugEvents, groupServiceProvider, eventSourceProvider, 2))
        val groupBindingProvider = ProviderFactory.memoize(BindingFactory(thirdAdapterGroup, dataSourceProvider, 16))
        val groupLinkBuilderProvider = ProviderFactory.memoize(LinkBuilder(thirdAdapterGroup, groupBridgeProvider, groupBindingProvider, 4))
        groupDelegateProvider = ProviderFactory.memoize(AdapterDelegate(thirdAdapterGroup, partsBindingFactory, groupLinkBuilderProvider, remoteLinkProvider, eventSourceProvider, 2))
        defaultsProvider = ProviderFactory.memoize(ComponentDefaults.instance)
        val adapterLinkBuilderProvider = ProviderFactory.memoize(LinkBuilder(secondAdapterFactory, remoteLinkProvider, eventSourceProvider, 3))
        defaultsSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(secondAdapterFactory, defaultsProvider, sharedStateProvider, adapterLinkBuilderProvider, 7))
        // adapterJoinProvider and baseConfigProvider both take adapterQuadProvider,
        // setupBridgeProvider, groupDelegateProvider and sharedStateProvider or
        // defaultsSwitchingProvider. baseConfigProvider also takes the join itself, so the join
        // must come first.
        val adapterJoinProvider = ProviderFactory.memoize(AdapterJoin(secondAdapterFactory, adapterQuadProvider, setupBridgeProvider, groupDelegateProvider, sharedStateProvider, 0))
        // baseConfigProvider is consumed by kitLinkProvider, contentSourceProvider,
        // domainManagerProvider, chainLinkProvider, holderJoinProvider, factoryRemoteProvider, the
        // settings, view, parts and fifth-factory providers, configLinkFactory,
        // configBindingProvider, initializeRemaining, baseConfigCompat and serviceReader.
        baseConfigProvider = ProviderFactory.memoize(AdapterChain(secondAdapterFactory, adapterQuadProvider, setupBridgeProvider, groupDelegateProvider, defaultsSwitchingProvider, adapterJoinProvider, eventSourceProvider, 2))
        domainContextProvider = ProviderFactory.memoize(AdapterEntry(adapterKit, 3))
        // kitLinkProvider gathers the kit's domain config, domain state, base config and domain
        // context. Its only consumer is entryChainProvider, much further down.
        kitLinkProvider = ProviderFactory.memoize(AdapterLink(adapterKit, domainConfigProvider, domainStateProvider, baseConfigProvider, domainContextProvider, 0))
        moduleServiceProvider = ProviderFactory.memoize(ServiceFactory(secondModuleConfig, partsRepositoryProvider, 4))
        // coreHookProvider and the local core context hook, link, binding and remote link chain
        // all start from coreModule. The remote link is consumed only by stateStoreProvider two
        // lines later.
        coreHookProvider = ProviderFactory.memoize(HookFactory(coreModule, dataSourceProvider, 8))
        val coreContextHookProvider = ProviderFactory.memoize(HookFactory(coreModule, contextProvider, 7))
        val coreLinkProvider = ProviderFactory.memoize(LinkFactory(coreModule, coreContextHookProvider, 6))
        val coreBindingProvider = ProviderFactory.memoize(BindingFactory(coreModule, coreLinkProvider, 7))
        val coreRemoteLinkProvider = ProviderFactory.memoize(RemoteLink(coreModule, coreHookProvider, coreBindingProvider, 2))
        // stateStoreProvider combines moduleServiceProvider, groupWiringFactory,
        // coreRemoteLinkProvider, remoteLinkProvider and eventSourceProvider.
        // contentSourceProvider, commonServiceProvider and moduleChainBuilderProvider read it, as
        // do the accessors stateCombiner, stateModule and debugBundle.
        stateStoreProvider = ProviderFactory.memoize(WideFactory(coreModule, moduleServiceProvider, groupWiringFactory, coreRemoteLinkProvider, remoteLinkProvider, eventSourceProvider, 3))
        coreEntryProvider = ProviderFactory.memoize(ProviderEntry(coreModule, 29))
        val coreServiceProvider = ProviderFactory.memoize(ServiceFactory(coreModule, dataSourceProvider, 5))
        // coreAssembly is a plain AssemblyFactory over coreEntryProvider and coreServiceProvider.
        // It reaches contentSourceProvider only through coreCompatProvider.
        val coreAssembly = AssemblyFactory(coreEntryProvider, coreServiceProvider)
        val coreCompatProvider = ProviderFactory.memoize(CompatFactory(coreModule, coreAssembly, 26))
        contentSourceProvider = ProviderFactory.memoize(SwitchingProvider(coreModule, stateStoreProvider, coreCompatProvider, baseConfigProvider, 5))
        uiStateProvider = ProviderFactory.memoize(AdapterFactory(partsModule, 12))
        // domainConfigBinding is kept as a BindingFactory field, not a provider. storeProvider,
        // configTriple, configCombiner and coreManagerProvider each receive this same instance.
        domainConfigBinding = BindingFactory(domainConfigProvider, 1)
        // kitContextProvider and kitContextBinding have the same adapterKit and contextProvider
        // inputs and differ only in their number and in whether memoize wraps them.
        // kitNodeProvider receives both.
        kitContextProvider = ProviderFactory.memoize(BindingFactory(adapterKit, contextProvider, 12))
        kitContextBinding = BindingFactory(adapterKit, contextProvider, 13)
        // These five local factories all take adapterKit and kitFactoryProvider and are used only
        // as arguments to StoreFactory. storeProvider is then read by the player, kit quad,
        // coreManager and sessionCoordinator paths and by playerTriple and stateLoader.
        val kitHookFactory = HookFactory(adapterKit, kitFactoryProvider, 13)
        val kitLinkFactory = LinkFactory(adapterKit, kitFactoryProvider, 11)
        val kitServiceFactory = ServiceFactory(adapterKit, kitFactoryProvider, 9)
        val secondKitHookFactory = HookFactory(adapterKit, kitFactoryProvider, 14)
        val secondKitLinkFactory = LinkFactory(adapterKit, kitFactoryProvider, 12)
        storeProvider = ProviderFactory.memoize(StoreFactory(adapterKit, contextProvider, domainConfigBinding, kitHookFactory, kitLinkFactory, kitServiceFactory, secondKitHookFactory, secondKitLinkFactory, domainContextProvider))
        kitDomainStateProvider = ProviderFactory.memoize(HookFactory(adapterKit, kitFactoryProvider, 16))
        // The next lines build two Combiner branches over secondAdapterFactory. One pairs an
        // AdapterHolder with a repository over RemoteLink(dataSourceProvider,
        // sharedStateProvider). The other pairs an AdapterFactory with a repository over
        // RemoteFactory on the same two providers. compositeProvider takes both branches.
        val adapterHolder = AdapterHolder(secondAdapterFactory, 0)
        val dataRemoteLink = RemoteLink(dataSourceProvider, sharedStateProvider)
        val adapterRepository = AdapterRepository(secondAdapterFactory, dataRemoteLink, 0)
        val adapterCombiner = Combiner(1, adapterHolder, adapterRepository)
        val adapterFactoryBinding = AdapterFactory(secondAdapterFactory, 1)
        val dataRemoteFactory = RemoteFactory(dataSourceProvider, sharedStateProvider)
        val secondAdapterRepository = AdapterRepository(secondAdapterFactory, dataRemoteFactory, 1)
        val secondAdapterCombiner = Combiner(1, adapterFactoryBinding, secondAdapterRepository)
        compositeProvider = ProviderFactory.memoize(CompositeFactory(secondAdapterFactory, adapterCombiner, secondAdapterCombiner))
        // compositeBinding pairs compositeProvider with domainConfigProvider and is handed to
        // kitNodeProvider. compositeProvider itself also goes to kitBridgeProvider and
        // coreManagerProvider.
        compositeBinding = AdapterBinding(compositeProvider, domainConfigProvider)
        partsDataProvider = ProviderFactory.memoize(BindingFactory(fourthAdapterGroup, dataSourceProvider, 19))
        val groupWiringServiceProvider = ProviderFactory.memoize(ServiceFactory(fourthAdapterGroup, groupWiringFactory, 15))
        partsAssemblyProvider = ProviderFactory.memoize(AssemblyFactory(fourthAdapterGroup, partsDataProvider, groupWiringServiceProvider, 4))
        // eventSinkProvider is a ModuleConfig over thirdCoreSettings. eventSinkLinkFactory wraps
        // it, and debugEvents later casts eventSinkProvider's value to EventBus.
        eventSinkProvider = ProviderFactory.memoize(ModuleConfig(thirdCoreSettings, 29))
        eventSinkLinkFactory = LinkFactory(thirdCoreSettings, eventSinkProvider, 7)
        // assemblyDebugFactory puts its number first and combines partsAssemblyProvider with
        // eventSinkLinkFactory. Like remoteLinkHook on the next line, it is consumed by
        // kitNodeProvider.
        assemblyDebugFactory = DebugFactory(6, partsAssemblyProvider, eventSinkLinkFactory)
        remoteLinkHook = HookFactory(remoteLinkProvider, 0)
        kitServiceProvider = ProviderFactory.memoize(ServiceFactory(adapterKit, contextProvider, 8))
        // kitTripleProvider is the only kit object built on wiringWideProvider. It is used only
        // through kitTripleLinkProvider on the next line.
        val kitTripleProvider = ProviderFactory.memoize(TripleFactory(adapterKit, contextProvider, wiringWideProvider, 2))
        kitTripleLinkProvider = ProviderFactory.memoize(LinkFactory(adapterKit, kitTripleProvider, 13))
        kitModuleProvider = ProviderFactory.memoize(AdapterModule(adapterKit, 0))
        kitServiceHookProvider = ProviderFactory.memoize(HookFactory(adapterKit, kitServiceProvider, 12))
        val kitGroup = AdapterGroup(adapterKit, 2)
        val kitDataService = ServiceFactory(adapterKit, dataSourceProvider, 10)
        // kitPairProvider is built from local AdapterGroup and ServiceFactory objects over
        // adapterKit. kitBridgeProvider, uiInteractor, delegateSwitchingProvider and
        // pairWideFactory all take it.
        kitPairProvider = ProviderFactory.memoize(PairFactory(adapterKit, kitGroup, kitDataService, 16))
        kitSourceProvider = ProviderFactory.memoize(SourceFactory(adapterKit, 26))
        kitBridgeProvider = ProviderFactory.memoize(AdapterBridge(adapterKit, domainConfigProvider, kitPairProvider, compositeProvider, kitSourceProvider, 1))
        groupModuleProvider = ProviderFactory.memoize(AdapterModule(fifthAdapterGroup, 4))
        // configTriple joins domainConfigBinding with groupModuleProvider. It is the last of the
        // fourteen arguments to kitNodeProvider.
        val configTriple = TripleFactory(domainConfigBinding, groupModuleProvider)
        // kitNodeProvider gathers nearly everything assigned since domainConfigBinding.
        // playerStateProvider is built from it on the next line, so the whole player path depends
        // on that kit section being complete.
        val kitNodeProvider = ProviderFactory.memoize(AdapterNode(adapterKit, kitContextProvider, kitContextBinding, storeProvider, kitDomainStateProvider, compositeBinding, assemblyDebugFactory, remoteLinkHook, kitServiceProvider, kitTripleLinkProvider, kitModuleProvider, kitServiceHookProvider, kitBridgeProvider, configTriple))
        // playerStateProvider is consumed by the player switching, link, hook, binding, wide and
        // interactor objects. It also feeds kitQuadProvider, fifthFactoryWideProvider and the
        // accessors playerTriple, sessionCoordinator, handlerInteractor and stateLoader.
        playerStateProvider = ProviderFactory.memoize(LinkFactory(adapterKit, kitNodeProvider, 14))
        playerSwitchingProvider = SwitchingProvider(playerStateProvider, storeProvider, domainContextProvider, 2)
        // playerLinkFactory and secondPlayerLinkFactory differ only in their number. The first is
        // handed to coreManagerProvider, and the second is used only to build playerWrapper.
        playerLinkFactory = LinkFactory(playerStateProvider, 0)
        val secondPlayerLinkFactory = LinkFactory(playerStateProvider, 1)
        playerWrapper = Wrapper(secondPlayerLinkFactory, 14)
        val kitDataHook = HookFactory(adapterKit, dataSourceProvider, 15)
        val kitDataSourceProvider = ProviderFactory.memoize(SourceFactory(adapterKit, kitDataHook, 25))
        // sourceSwitchingProvider is kept as a SwitchingProvider object rather than a memoized
        // provider. It is passed directly to uiInteractor and pairWideFactory.
        sourceSwitchingProvider = SwitchingProvider(kitDataSourceProvider, eventSinkLinkFactory, sharedStateProvider, 0)
        factoryDataProvider = ProviderFactory.memoize(LinkFactory(fourthAdapterFactory, dataSourceProvider, 22))
        val factoryGroupProvider = ProviderFactory.memoize(AdapterGroup(fourthAdapterFactory, 7))
        factoryQuadProvider = ProviderFactory.memoize(QuadFactory(fourthAdapterFactory, factoryDataProvider, factoryGroupProvider, remoteLinkProvider, 12))
        // uiQuadFactory and factoryQuadService both build on factoryQuadProvider. uiInteractor
        // then combines them with uiStateProvider, kitPairProvider, sourceSwitchingProvider and
        // sharedStateProvider.
        uiQuadFactory = QuadFactory(uiStateProvider, factoryQuadProvider, sharedStateProvider, 2)
        val factoryQuadService = ServiceFactory(factoryQuadProvider, 1)
        uiInteractor = Interactor(uiStateProvider, kitPairProvider, sourceSwitchingProvider, uiQuadFactory, factoryQuadService, sharedStateProvider, 3)
        groupHolderProvider = ProviderFactory.memoize(AdapterHolder(secondAdapterGroup, 3))
        val groupDataLinkProvider = ProviderFactory.memoize(LinkFactory(secondAdapterGroup, dataSourceProvider, 15))
        val groupAssemblyProvider = ProviderFactory.memoize(AssemblyFactory(secondAdapterGroup, groupHolderProvider, groupDataLinkProvider, 3))
        // groupAssemblyHookProvider ends the secondAdapterGroup chain of holder, data link and
        // assembly. holderDelegateProvider and entryChainProvider consume it.
        groupAssemblyHookProvider = ProviderFactory.memoize(HookFactory(secondAdapterGroup, groupAssemblyProvider, 17))
        val holderContextHookProvider = ProviderFactory.memoize(HookFactory(secondAdapterHolder, contextProvider, 18))
        val holderServiceProvider = ProviderFactory.memoize(ServiceFactory(secondAdapterHolder, holderContextHookProvider, 13))
        holderLinkProvider = ProviderFactory.memoize(LinkFactory(secondAdapterHolder, holderServiceProvider, 16))
        val holderDataLinkProvider = ProviderFactory.memoize(LinkFactory(secondAdapterHolder, dataSourceProvider, 17))
        // holderSwitchingProvider combines groupTaskFactory with the holder's service and data
        // link providers. holderDelegateProvider, holderQuadProvider and chainLinkProvider all
        // depend on it.
        holderSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(secondAdapterHolder, groupTaskFactory, holderLinkProvider, holderDataLinkProvider, 9))
        groupContextHookProvider = ProviderFactory.memoize(HookFactory(sixthAdapterGroup, contextProvider, 27))
        val groupContextBindingProvider = ProviderFactory.memoize(BindingFactory(sixthAdapterGroup, contextProvider, 25))
        groupRemoteProvider = ProviderFactory.memoize(RemoteFactory(sixthAdapterGroup, groupContextHookProvider, groupContextBindingProvider, 6))
        // holderDelegateProvider needs uiStateProvider, groupAssemblyHookProvider,
        // holderSwitchingProvider and groupRemoteProvider. delegateSwitchingProvider and
        // holderJoinProvider take it.
        holderDelegateProvider = ProviderFactory.memoize(AdapterDelegate(secondAdapterHolder, uiStateProvider, groupAssemblyHookProvider, holderSwitchingProvider, groupRemoteProvider, 1))
        delegateSwitchingProvider = SwitchingProvider(holderDelegateProvider, kitPairProvider, sharedStateProvider, 1)
        pairWideFactory = WideFactory(kitPairProvider, uiStateProvider, sharedStateProvider, sourceSwitchingProvider, uiQuadFactory, 0)
        val bindingWiringFactory = WiringFactory(wiringBindingProvider)
        // bindingWiringFactory and groupEventsProvider are locals. They exist only to build
        // unitStateProvider, which debugBundle casts to UnitState and unitChainFactory wraps.
        val groupEventsProvider = ProviderFactory.memoize(DebugEvents(secondAdapterGroup, contextProvider, bindingWiringFactory))
        unitStateProvider = ProviderFactory.memoize(BindingFactory(secondAdapterGroup, groupEventsProvider, 14))
        unitChainFactory = ChainFactory(domainConfigProvider, unitStateProvider, 0)
        val configCombiner = Combiner(5, domainConfigBinding, unitChainFactory)
        debugComposer = DebugComposer(uiInteractor, delegateSwitchingProvider, pairWideFactory, configCombiner)
        playerHookFactory = HookFactory(playerStateProvider, 1)
        playerBindingFactory = BindingFactory(playerStateProvider, 0)
        settingsHookProvider = ProviderFactory.memoize(HookFactory(firstCoreSettings, contextProvider, 4))
        // commonServiceProvider joins settingsHookProvider with stateStoreProvider. Several
        // accessors cast its value to CommonService, and playerWideFactory and playerCoreQuad also
        // take it.
        commonServiceProvider = ProviderFactory.memoize(AdapterBinding(firstCoreSettings, settingsHookProvider, stateStoreProvider, 0))
        val playerWideFactory = WideFactory(kitDomainStateProvider, playerStateProvider, storeProvider, commonServiceProvider, domainContextProvider, 1)
        playerInteractor = Interactor(playerWrapper, debugComposer, playerHookFactory, playerBindingFactory, playerWideFactory, domainStateProvider, 4)
        kitContextLinkFactory = LinkFactory(adapterKit, contextProvider, 10)
        val entryContextLink = LinkFactory(secondAdapterEntry, contextProvider, 9)
        val entrySourceFactory = SourceFactory(secondAdapterEntry, entryContextLink, 24)
        val entryDataHook = HookFactory(secondAdapterEntry, dataSourceProvider, 11)
        val entryLinker = DebugLinker(secondAdapterEntry, entrySourceFactory, entryDataHook)
        // entryAdsProvider is built from a DebugLinker over secondAdapterEntry's source factory
        // and data hook. It reaches domainManagerProvider only through kitSwitchingProvider.
        entryAdsProvider = ProviderFactory.memoize(AdsFactory(secondAdapterEntry, entryLinker, sharedStateProvider, eventSourceProvider, 3))
        val kitSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(adapterKit, httpClientProvider, entryAdsProvider, domainContextProvider, 8))
        // domainManagerProvider combines domain state, remote link, base config, kit switching and
        // domain config. managerQuadFactory wraps it, and sessionCoordinator casts its value to
        // DomainManager.
        domainManagerProvider = ProviderFactory.memoize(WideFactory(adapterKit, domainStateProvider, remoteLinkProvider, baseConfigProvider, kitSwitchingProvider, domainConfigProvider, 4))
        managerQuadFactory = QuadFactory(kitContextLinkFactory, domainManagerProvider, eventSourceProvider, 0)
        playerCoreProvider = ProviderFactory.memoize(GraphFactory(adapterKit, playerInteractor, domainConfigProvider, 3))
        // playerCoreQuad and playerStateInteractor are locals. coreManagerProvider consumes both,
        // and playerCoreQuad also goes straight into coreManagerProvider's argument list.
        val playerCoreQuad = QuadFactory(playerCoreProvider, domainStateProvider, commonServiceProvider, 1)
        val playerStateInteractor = Interactor(playerStateProvider, storeProvider, managerQuadFactory, domainConfigProvider, playerCoreQuad, domainContextProvider, 7)
        val configService = ServiceFactory(baseConfigProvider, 0)
        // coreManagerProvider takes sixteen arguments gathered from the kit, ui, player and config
        // branches, so it must stay below all of them. managerInteractor, useCaseFactory and
        // aggregate cast its value to CoreManager.
        coreManagerProvider = ProviderFactory.memoize(ManagerFactory(adapterKit, uiStateProvider, domainConfigBinding, playerSwitchingProvider, playerLinkFactory, playerInteractor, playerStateInteractor, unitChainFactory, kitFactoryProvider, playerCoreQuad, managerQuadFactory, uiQuadFactory, kitSourceProvider, compositeProvider, configService, domainContextProvider))
        entityProvider = ProviderFactory.memoize(TripleFactory(fourthAdapterFactory, factoryQuadProvider, remoteLinkProvider, 4))
        val holderQuadProvider = ProviderFactory.memoize(QuadFactory(secondAdapterHolder, holderSwitchingProvider, sharedStateProvider, eventSourceProvider, 10))
        // chainLinkProvider is created by SearchFactory. chainWrapper casts its value to
        // ChainLink, and moduleChainBuilderProvider takes it.
        chainLinkProvider = ProviderFactory.memoize(SearchFactory(secondAdapterHolder, uiStateProvider, baseConfigProvider, moduleServiceProvider, groupWiringFactory, holderQuadProvider, holderSwitchingProvider, remoteLinkProvider, sharedStateProvider, eventSourceProvider))
        val factoryDataHookProvider = ProviderFactory.memoize(HookFactory(fourthAdapterFactory, dataSourceProvider, 25))
        factoryServiceProvider = ProviderFactory.memoize(ServiceFactory(fourthAdapterFactory, factoryDataHookProvider, 18))
        holderBindingProvider = ProviderFactory.memoize(BindingFactory(fifthAdapterHolder, contextProvider, 24))
        groupContextLinkProvider = ProviderFactory.memoize(LinkFactory(fourthAdapterGroup, contextProvider, 20))
        holderDataBindingProvider = ProviderFactory.memoize(BindingFactory(secondAdapterHolder, dataSourceProvider, 15))
        val holderSourceProvider = ProviderFactory.memoize(SourceFactory(secondAdapterHolder, 28))
        val holderRemoteLinkProvider = ProviderFactory.memoize(RemoteLink(secondAdapterHolder, holderDataBindingProvider, holderSourceProvider, 4))
        // holderJoinProvider uses the holder's remote link, built from holderDataBindingProvider
        // and holderSourceProvider, and is one of the five inputs to entryChainProvider.
        holderJoinProvider = ProviderFactory.memoize(AdapterJoin(secondAdapterHolder, uiStateProvider, holderDelegateProvider, holderRemoteLinkProvider, baseConfigProvider, 1))
        factoryDataBindingProvider = ProviderFactory.memoize(BindingFactory(fourthAdapterFactory, dataSourceProvider, 21))
        val factoryModuleProvider = ProviderFactory.memoize(AdapterModule(fourthAdapterFactory, 3))
        val factoryChainProvider = ProviderFactory.memoize(ChainFactory(fourthAdapterFactory, factoryDataBindingProvider, factoryModuleProvider, 4))
        factoryRemoteProvider = ProviderFactory.memoize(RemoteFactory(fourthAdapterFactory, factoryChainProvider, baseConfigProvider, 5))
        // entryChainProvider needs kitLinkProvider, groupAssemblyHookProvider,
        // contentSourceProvider, holderJoinProvider and factoryRemoteProvider. It therefore comes
        // after all five, and holderQuadFactoryProvider and settingsSwitchingProvider follow it.
        entryChainProvider = ProviderFactory.memoize(AdapterChain(firstAdapterEntry, kitLinkProvider, groupAssemblyHookProvider, contentSourceProvider, holderJoinProvider, factoryRemoteProvider, eventSourceProvider, 1))
        holderQuadFactoryProvider = ProviderFactory.memoize(QuadFactory(firstAdapterHolder, baseConfigProvider, entryChainProvider, groupRepositoryProvider, 8))
        settingsCompatFactory = CompatFactory(secondCoreSettings, 25)
        val settingsBindingProvider = ProviderFactory.memoize(BindingFactory(secondCoreSettings, groupWiringFactory, 4))
        val settingsQuadProvider = ProviderFactory.memoize(QuadFactory(secondCoreSettings, settingsCompatFactory, settingsBindingProvider, remoteLinkProvider, 3))
        settingsSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(secondCoreSettings, settingsQuadProvider, entryChainProvider, eventSourceProvider, 3))
        // setupProvider, settingsLinkProvider and coreModuleProvider are built from
        // firstCoreSettings. viewProvider takes all three along with the shared state, settings
        // hook, base config and event source.
        setupProvider = ProviderFactory.memoize(SetupModule(firstCoreSettings))
        settingsLinkProvider = ProviderFactory.memoize(LinkFactory(firstCoreSettings, contextProvider, 3))
        coreModuleProvider = ProviderFactory.memoize(CoreModule(firstCoreSettings, 27))
        viewProvider = ProviderFactory.memoize(ViewFactory(firstCoreSettings, setupProvider, sharedStateProvider, settingsLinkProvider, coreModuleProvider, settingsHookProvider, baseConfigProvider, eventSourceProvider))
        val kitHolder = AdapterHolder(adapterKit, 2)
        val dataService = ServiceFactory(dataSourceProvider, 24)
        val kitDataSource = SourceFactory(adapterKit, dataService, 27)
        val kitDebugProvider = ProviderFactory.memoize(DebugFactory(adapterKit, kitHolder, kitDataSource))
        // modelProvider is built from a local debug provider over adapterKit, together with
        // factoryQuadProvider, remoteLinkProvider and eventSinkLinkFactory.
        // partsModelBindingProvider, partsModelSwitchingProvider and handlerInteractor read it.
        modelProvider = ProviderFactory.memoize(AdapterChain(adapterKit, kitDebugProvider, factoryQuadProvider, remoteLinkProvider, sharedStateProvider, eventSourceProvider, eventSinkLinkFactory, 3))
        val adapterGroupLinkProvider = ProviderFactory.memoize(LinkFactory(secondAdapterFactory, adapterGroupProvider, 8))
        adapterGroupQuadProvider = ProviderFactory.memoize(QuadFactory(secondAdapterFactory, adapterGroupLinkProvider, adapterQuadProvider, eventSourceProvider, 5))
        setupCoreProvider = ProviderFactory.memoize(CoreModule(firstSetupModule, 28))
        val setupHookProvider = ProviderFactory.memoize(HookFactory(firstSetupModule, setupCoreProvider, 5))
        val setupTripleProvider = ProviderFactory.memoize(TripleFactory(firstSetupModule, wiringBindingProvider, setupHookProvider, 1))
        setupAssemblyProvider = ProviderFactory.memoize(AssemblyFactory(firstSetupModule, contextProvider, setupTripleProvider, 1))
        setupSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(firstSetupModule, setupAssemblyProvider, sharedStateProvider, wiringBindingProvider, 4))
        entryRepositoryProvider = ProviderFactory.memoize(AdapterRepository(thirdAdapterEntry, 2))
        val entryGraphProvider = ProviderFactory.memoize(GraphFactory(thirdAdapterEntry, dataSourceProvider, sharedStateProvider, 4))
        val entryRemoteProvider = ProviderFactory.memoize(RemoteFactory(thirdAdapterEntry, entryRepositoryProvider, entryGraphProvider, 4))
        setupRemoteProvider = ProviderFactory.memoize(RemoteFactory(firstSetupModule, entryRemoteProvider, partsBindingFactory, 1))
        setupRemoteLinkProvider = ProviderFactory.memoize(RemoteLink(firstSetupModule, setupSwitchingProvider, setupRemoteProvider, 1))
        // configLinkFactory, setupLinkProvider, groupTaskRunner and coreSettingsProvider are built
        // here because setupFactoryProvider consumes all four. coreSettingsProvider is also read
        // inside initializeRemaining.
        configLinkFactory = LinkFactory(baseConfigProvider, 2)
        setupLinkProvider = ProviderFactory.memoize(LinkFactory(firstSetupModule, setupAssemblyProvider, 5))
        groupTaskRunner = TaskRunner(groupLinkProvider, 0)
        coreSettingsProvider = ProviderFactory.memoize(CoreSettings(firstSetupModule))
        setupBindingHookProvider = ProviderFactory.memoize(HookFactory(firstSetupModule, wiringBindingProvider, 6))
        partsDataHookProvider = ProviderFactory.memoize(HookFactory(fourthAdapterGroup, dataSourceProvider, 24))
        val partsHolderProvider = ProviderFactory.memoize(AdapterHolder(fourthAdapterGroup, 6))
        val partsRemoteLinkProvider = ProviderFactory.memoize(RemoteLink(fourthAdapterGroup, partsDataHookProvider, partsHolderProvider, 5))
        partsQuadProvider = ProviderFactory.memoize(QuadFactory(fourthAdapterGroup, baseConfigProvider, partsRemoteLinkProvider, partsAssemblyProvider, 11))
        // setupFactoryProvider takes thirteen arguments. partsQuadProvider, the last provider it
        // needs, is assigned on the line just above.
        setupFactoryProvider = ProviderFactory.memoize(SetupFactory(firstSetupModule, configLinkFactory, setupRemoteProvider, setupLinkProvider, groupTaskRunner, dataSourceProvider, settingsLinkProvider, sharedStateProvider, setupProvider, coreSettingsProvider, setupBindingHookProvider, partsQuadProvider, eventSourceProvider))
        val fifthFactorySwitchingProvider = ProviderFactory.memoize(SwitchingProvider(fifthAdapterFactory, dataSourceProvider, sharedStateProvider, wiringBindingProvider, 12))
        fifthFactoryHookProvider = ProviderFactory.memoize(HookFactory(fifthAdapterFactory, fifthFactorySwitchingProvider, 26))
        partsDataBindingProvider = ProviderFactory.memoize(BindingFactory(fourthAdapterGroup, dataSourceProvider, 20))
        val partsModuleProvider = ProviderFactory.memoize(AdapterModule(fourthAdapterGroup, 2))
        partsSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(fourthAdapterGroup, partsRepositoryProvider, partsDataBindingProvider, partsModuleProvider, 11))
        // fifthFactoryWideProvider combines the fifth factory's hook, partsSwitchingProvider,
        // baseConfigProvider, domainStateProvider and playerStateProvider.
        fifthFactoryWideProvider = ProviderFactory.memoize(WideFactory(fifthAdapterFactory, fifthFactoryHookProvider, partsSwitchingProvider, baseConfigProvider, domainStateProvider, playerStateProvider, 5))
        entryChainFactoryProvider = ProviderFactory.memoize(ChainFactory(thirdAdapterEntry, setupRemoteProvider, setupRemoteLinkProvider, 3))
        entryModuleProvider = ProviderFactory.memoize(AdapterModule(thirdAdapterEntry, 1))
        entryHookProvider = ProviderFactory.memoize(HookFactory(thirdAdapterEntry, partsRepositoryProvider, 19))
        val entryTaskHookProvider = ProviderFactory.memoize(HookFactory(thirdAdapterEntry, groupTaskFactory, 20))
        val entryTripleProvider = ProviderFactory.memoize(TripleFactory(thirdAdapterEntry, entryHookProvider, entryTaskHookProvider, 3))
        entryLinkProvider = ProviderFactory.memoize(AdapterLink(thirdAdapterEntry, baseConfigProvider, entryChainFactoryProvider, entryModuleProvider, entryTripleProvider, 1))
        // partsTaskHookProvider must be assigned above the initializeRemaining call, because that
        // method reads it for both thirdGroupBindingProvider and thirdGroupLinkProvider.
        // partsNestedHookProvider wraps it on the next line.
        partsTaskHookProvider = ProviderFactory.memoize(HookFactory(fourthAdapterGroup, groupTaskFactory, 21))
        partsNestedHookProvider = ProviderFactory.memoize(HookFactory(fourthAdapterGroup, partsTaskHookProvider, 22))
        partsModelBindingProvider = ProviderFactory.memoize(AdapterBinding(fourthAdapterGroup, modelProvider, partsNestedHookProvider, 3))
        moduleLinkProvider = ProviderFactory.memoize(LinkFactory(firstModuleConfig, contextProvider, 4))
        // dataHook leads a chain through setupCompatProvider, compatTaskRunner and
        // setupEntryProvider to linkBuilderProvider. Only linkBuilderProvider is kept as a field.
        val dataHook = HookFactory(dataSourceProvider, 2)
        val setupCompatProvider = ProviderFactory.memoize(CompatFactory(thirdSetupModule, dataHook, 27))
        val compatTaskRunner = TaskRunner(setupCompatProvider, 1)
        val setupEntryProvider = ProviderFactory.memoize(FactoryEntry(thirdSetupModule, compatTaskRunner, 20))
        linkBuilderProvider = ProviderFactory.memoize(LinkBuilder(setupEntryProvider, moduleLinkProvider))
        partsServiceContextProvider = ProviderFactory.memoize(ServiceFactory(fourthAdapterGroup, contextProvider, 17))
        kitQuadProvider = ProviderFactory.memoize(QuadFactory(adapterKit, storeProvider, playerStateProvider, partsRepositoryProvider, 9))
        coreDataBindingProvider = ProviderFactory.memoize(BindingFactory(coreModule, dataSourceProvider, 6))
        coreQuadProvider = ProviderFactory.memoize(QuadFactory(coreModule, coreDataBindingProvider, domainConfigProvider, domainStateProvider, 4))
        // partsServiceFactory is a field rather than a local because initializeRemaining reads it
        // for factoryServiceBindingProvider.
        partsServiceFactory = ServiceFactory(partsModule, contextProvider, 22)
        val groupRepositoryServiceProvider = ProviderFactory.memoize(AdapterRepository(sixthAdapterGroup, partsServiceFactory, 10))
        setupGraphProvider = ProviderFactory.memoize(GraphFactory(secondSetupModule, groupRepositoryServiceProvider, eventSourceProvider, 1))
        setupAssemblyTaskProvider = ProviderFactory.memoize(AssemblyFactory(secondSetupModule, groupWiringFactory, groupTaskFactory, 2))
        val setupBindingProvider = ProviderFactory.memoize(AdapterBinding(secondSetupModule, contextProvider, sharedStateProvider, 1))
        setupLinkBuilderProvider = ProviderFactory.memoize(LinkBuilder(secondSetupModule, groupTaskFactory, setupBindingProvider, 2))
        sixthGroupHolderProvider = ProviderFactory.memoize(AdapterHolder(sixthAdapterGroup, 11))
        // setupWideProvider combines the second setup module's graph, assembly-task and
        // link-builder providers with sixthGroupHolderProvider. moduleChainBuilderProvider takes
        // it.
        setupWideProvider = ProviderFactory.memoize(WideFactory(secondSetupModule, uiStateProvider, setupGraphProvider, setupAssemblyTaskProvider, setupLinkBuilderProvider, sixthGroupHolderProvider, 2))
        val moduleChainProvider = ProviderFactory.memoize(ChainFactory(secondModuleConfig, remoteLinkProvider, eventSourceProvider, 2))
        val moduleDelegateProvider = ProviderFactory.memoize(AdapterDelegate(secondModuleConfig, uiStateProvider, defaultsProvider, sharedStateProvider, moduleChainProvider, 0))
        // moduleChainBuilderProvider gathers uiStateProvider, stateStoreProvider,
        // chainLinkProvider, setupWideProvider, a local module delegate and remoteLinkProvider.
        moduleChainBuilderProvider = ProviderFactory.memoize(AdapterChain(secondModuleConfig, uiStateProvider, stateStoreProvider, chainLinkProvider, setupWideProvider, moduleDelegateProvider, remoteLinkProvider, 0))
        configBindingProvider = ProviderFactory.memoize(BindingFactory(secondAdapterFactory, baseConfigProvider, 10))
        partsModelSwitchingProvider = ProviderFactory.memoize(SwitchingProvider(fourthAdapterGroup, partsNestedHookProvider, partsModelBindingProvider, modelProvider, 10))
        partsFactoryEntryProvider = ProviderFactory.memoize(FactoryEntry(partsModule, 29))
        adapterEntryProvider = ProviderFactory.memoize(AdapterEntry(secondAdapterFactory, 1))
        val adapterDataHookProvider = ProviderFactory.memoize(HookFactory(secondAdapterFactory, dataSourceProvider, 10))
        // handlerGroupProvider is built by GraphFactory from adapterEntryProvider and an adapter
        // data hook. handlerInteractor casts its value to HandlerGroup.
        handlerGroupProvider = ProviderFactory.memoize(GraphFactory(secondAdapterFactory, adapterEntryProvider, adapterDataHookProvider, 2))
        contextBindingProvider = ProviderFactory.memoize(BindingFactory(contextProvider, 3))
        groupEntryProvider = ProviderFactory.memoize(AdapterEntry(secondAdapterGroup, 4))
        fourthEntryFactoryProvider = ProviderFactory.memoize(AdapterFactory(fourthAdapterEntry, 6))
        secondGroupProvider = ProviderFactory.memoize(AdapterGroup(secondAdapterGroup, 4))
        groupBindingSharedProvider = ProviderFactory.memoize(AdapterBinding(firstAdapterGroup, dataSourceProvider, sharedStateProvider, 2))
        factoryEntryProvider = ProviderFactory.memoize(AdapterEntry(firstAdapterFactory, 22))
        factoryHolderProvider = ProviderFactory.memoize(AdapterHolder(firstAdapterFactory, 21))
        // busProvider is the provider that eventBus reads and casts to EventBus.
        busProvider = ProviderFactory.memoize(AdapterGroup(firstAdapterFactory, 21))
        // The call passes constructor parameters because they are not stored as fields.
        // fourthAdapterGroup arrives as thirdGroup, fourthAdapterFactory as secondFactory and
        // firstSetupModule as setupModule. Every field the method reads is assigned above this
        // line, so moving the call earlier would hand unassigned fields to its factories.
        initializeRemaining(firstSetupModule, secondAdapterFactory, firstAdapterGroup, secondAdapterGroup, fourthAdapterGroup, fourthAdapterFactory, fourthAdapterHolder, partsModule, wiringBinding, wiringModule)
        // The fields from here to the end of init are assigned after initializeRemaining returns.
        // That method does not read any of them.
        setupCoreServiceProvider = ProviderFactory.memoize(ServiceFactory(firstSetupModule, setupCoreProvider, 3))
        entrySourceProvider = ProviderFactory.memoize(SourceFactory(thirdAdapterEntry, 29))
        coreDataProvider = ProviderFactory.memoize(BindingFactory(coreModule, dataSourceProvider, 8))
        holderDataServiceProvider = ProviderFactory.memoize(ServiceFactory(secondAdapterHolder, dataSourceProvider, 12))
        partsContextHookProvider = ProviderFactory.memoize(HookFactory(fourthAdapterGroup, contextProvider, 23))
        holderEntryProvider = ProviderFactory.memoize(AdapterEntry(fourthAdapterHolder, 8))
        // partsContextBinding is a local used only by holderRepositoryProvider on the next line.
        val partsContextBinding = BindingFactory(partsModule, contextProvider, 26)
        holderRepositoryProvider = ProviderFactory.memoize(AdapterRepository(fourthAdapterHolder, partsContextBinding, 4))
        partsTaskLinkProvider = ProviderFactory.memoize(LinkFactory(fourthAdapterGroup, partsTaskHookProvider, 19))
    }

    /**
     * eventBus calls busProvider.get() each time and casts the result. The cast throws if the
     * value is null or of another type, and the bus goes through Checks.requireProvided before it
     * is returned.
     */
    fun eventBus(): EventBus {
        val bus = busProvider.get() as EventBus
        Checks.requireProvided(bus)
        return bus
    }

    /**
     * Each call builds a new Combiner from the current stateStoreProvider and sharedStateProvider
     * values.
     */
    fun stateCombiner(): Combiner {
        return Combiner(stateStoreProvider.get() as StateStore, sharedStateProvider.get() as SharedState)
    }

    /**
     * managerInteractor calls stateModule, so each interactor gets its own AdapterModule over the
     * store state.
     */
    fun stateModule(): AdapterModule {
        return AdapterModule(stateStoreProvider.get() as StateStore)
    }

    fun contentComposite(): CompositeFactory {
        return CompositeFactory(contentSourceProvider.get() as ContentSource, sharedStateProvider.get() as SharedState)
    }

    /**
     * aggregate and rootInteractor both call configReader, so one rootInteractor call builds more
     * than one ConfigReader.
     */
    fun configReader(): ConfigReader {
        return ConfigReader(domainConfigProvider.get() as DomainConfig)
    }

    /**
     * chainWrapper is used by useCaseFactory to wrap the ChainLink value from chainLinkProvider.
     */
    fun chainWrapper(): Wrapper {
        return Wrapper(chainLinkProvider.get() as ChainLink)
    }

    /** Creates the providers that depend on the ones built earlier in the constructor. */
    fun initializeRemaining(
        setupModule: SetupModule,
        adapterFactory: AdapterFactory,
        firstGroup: AdapterGroup,
        secondGroup: AdapterGroup,
        thirdGroup: AdapterGroup,
        secondFactory: AdapterFactory,
        holder: AdapterHolder,
        partsModule: PartsModule,
        wiringBinding: WiringBinding,
        wiringModule: WiringModule
    ) {
        // initializeRemaining's parameters are constructor arguments passed in by init, and its
        // body also reads fields that init assigned earlier. Calling it a second time would
        // reassign every lateinit field below.
        groupCompatProvider = ProviderFactory.memoize(CompatFactory(firstGroup, 28))
        groupFactoryProvider = ProviderFactory.memoize(AdapterFactory(secondGroup, 4))
        // thirdGroupBindingProvider and thirdGroupLinkProvider both build on
        // partsTaskHookProvider. They feed groupBindingServiceProvider and
        // groupLinkBindingProvider respectively.
        val thirdGroupBindingProvider = ProviderFactory.memoize(BindingFactory(thirdGroup, partsTaskHookProvider, 18))
        groupBindingServiceProvider = ProviderFactory.memoize(ServiceFactory(thirdGroup, thirdGroupBindingProvider, 16))
        // wiringGroupProvider leads to wiringNestedProvider, which partsWiringHookProvider wraps.
        // Only the final hook provider is stored.
        val wiringGroupProvider = ProviderFactory.memoize(AdapterGroup(wiringModule, 14))
        val wiringNestedProvider = ProviderFactory.memoize(WiringFactory(wiringBinding, wiringGroupProvider, 0))
        partsWiringHookProvider = ProviderFactory.memoize(HookFactory(partsModule, wiringNestedProvider, 28))
        factoryDataServiceProvider = ProviderFactory.memoize(ServiceFactory(adapterFactory, dataSourceProvider, 6))
        val wiringHook = HookFactory(groupWiringFactory, 3)
        groupEntryHookProvider = ProviderFactory.memoize(FactoryEntry(firstGroup, wiringHook, 21))
        holderFactoryEntryProvider = ProviderFactory.memoize(FactoryEntry(holder, 23))
        holderContextServiceProvider = ProviderFactory.memoize(ServiceFactory(holder, contextProvider, 19))
        // baseConfigBindingProvider and adapterRemoteProvider read baseConfigProvider and
        // adapterSwitchingProvider. init assigns both long before calling this method.
        baseConfigBindingProvider = ProviderFactory.memoize(BindingFactory(baseConfigProvider, 2))
        adapterRemoteProvider = ProviderFactory.memoize(RemoteFactory(adapterFactory, adapterSwitchingProvider, baseConfigProvider, 2))
        adapterDataBindingProvider = ProviderFactory.memoize(BindingFactory(adapterFactory, dataSourceProvider, 9))
        partsDebugProvider = ProviderFactory.memoize(DebugFactory(19, partsModule, appContextProvider))
        factoryServiceBindingProvider = ProviderFactory.memoize(BindingFactory(secondFactory, partsServiceFactory, 22))
        val stateLinkProvider = ProviderFactory.memoize(LinkFactory(domainStateProvider, 27))
        // defaultsJoin is a plain AdapterJoin over defaultsProvider, a state link,
        // factoryQuadProvider and eventSourceProvider. It is used only by
        // factoryJoinEntryProvider.
        val defaultsJoin = AdapterJoin(defaultsProvider, stateLinkProvider, factoryQuadProvider, eventSourceProvider)
        factoryJoinEntryProvider = ProviderFactory.memoize(FactoryEntry(secondFactory, defaultsJoin, 22))
        val thirdGroupLinkProvider = ProviderFactory.memoize(LinkFactory(thirdGroup, partsTaskHookProvider, 18))
        groupLinkBindingProvider = ProviderFactory.memoize(BindingFactory(thirdGroup, thirdGroupLinkProvider, 17))
        partsModuleHolderProvider = ProviderFactory.memoize(AdapterHolder(partsModule, 12))
        partsModuleGroupProvider = ProviderFactory.memoize(AdapterGroup(partsModule, 12))
        // setupSettingsBindingProvider reads coreSettingsProvider, which is why init assigns that
        // field before calling this method.
        setupSettingsBindingProvider = ProviderFactory.memoize(BindingFactory(setupModule, coreSettingsProvider, 5))
    }

    fun baseConfigCompat(): CompatFactory {
        return CompatFactory(baseConfigProvider.get() as BaseConfig)
    }

    /**
     * Each call reads contextProvider and eventSinkProvider, casts them to Context and EventBus,
     * and passes the bus through Checks.requireProvided before building a new DebugEvents.
     */
    fun debugEvents(): DebugEvents {
        val context = contextProvider.get() as Context
        val bus = eventSinkProvider.get() as EventBus
        Checks.requireProvided(bus)
        return DebugEvents(context, bus)
    }

    /**
     * serviceReader reads the same baseConfigProvider value as baseConfigCompat but wraps it in a
     * ServiceReader.
     */
    fun serviceReader(): ServiceReader {
        return ServiceReader(baseConfigProvider.get() as BaseConfig)
    }

    /**
     * domainContextProvider.get() is called twice, once for the Mapper and once for the triple.
     * Each gets whatever the provider returns on that call.
     */
    fun playerTriple(): DebugTriple {
        return DebugTriple(
            Mapper(playerStateProvider.get() as PlayerState, storeProvider.get() as Store, domainContextProvider.get() as DomainContext),
            commonServiceProvider.get() as CommonService,
            domainContextProvider.get() as DomainContext
        )
    }

    /**
     * Kotlin evaluates these statements in order, so the ui state, store module, core manager,
     * entity and domain context are read before Schedulers.shared is passed to
     * Checks.requireProvided.
     */
    fun managerInteractor(): Interactor {
        val uiState = uiStateProvider.get() as UiState
        val stateModule = stateModule()
        val coreManager = coreManagerProvider.get() as CoreManager
        val entity = entityProvider.get() as Entity
        val domainContext = domainContextProvider.get() as DomainContext
        val scheduler: Scheduler = Schedulers.shared
        Checks.requireProvided(scheduler)
        return Interactor(uiState, stateModule, coreManager, entity, domainContext, scheduler)
    }

    /**
     * Constructor arguments are evaluated left to right, so unitStateProvider is read first. Then
     * managerInteractor, useCaseFactory and aggregate run in that order, and each call builds its
     * own new objects.
     */
    fun debugBundle(): DebugBundle {
        return DebugBundle(
            DebugTriple(PairFactory(stateStoreProvider.get() as StateStore, sharedStateProvider.get() as SharedState), unitStateProvider.get() as UnitState),
            managerInteractor(),
            useCaseFactory(),
            aggregate()
        )
    }

    /**
     * useCaseFactory reads the same core manager, entity, domain context and shared scheduler as
     * managerInteractor, but uses chainWrapper in place of the ui state and store module.
     */
    fun useCaseFactory(): UseCaseFactory {
        val wrapper = chainWrapper()
        val coreManager = coreManagerProvider.get() as CoreManager
        val entity = entityProvider.get() as Entity
        val domainContext = domainContextProvider.get() as DomainContext
        val scheduler: Scheduler = Schedulers.shared
        Checks.requireProvided(scheduler)
        return UseCaseFactory(wrapper, coreManager, entity, domainContext, scheduler)
    }

    /**
     * Every call requests a new scope from DispatcherFactory.newScope() and wraps the context in a
     * new ContextResources. The ResourceLoader and StateCombiner built here are not shared between
     * calls.
     */
    fun sessionCoordinator(): SessionCoordinator {
        val playerState = playerStateProvider.get() as PlayerState
        val store = storeProvider.get() as Store
        val context = contextProvider.get() as Context
        val resources = ContextResources(context)
        val domainManager = domainManagerProvider.get() as DomainManager
        val eventSource = eventSourceProvider.get() as EventSource
        val scope = DispatcherFactory.newScope()
        val resourceLoader = ResourceLoader(resources, domainManager, eventSource, scope)
        val domainConfig = domainConfigProvider.get() as DomainConfig
        val playerCore = playerCoreProvider.get() as PlayerCore
        val domainState = domainStateProvider.get() as DomainState
        val commonService = commonServiceProvider.get() as CommonService
        val stateCombiner = StateCombiner(playerCore, domainState, commonService)
        val domainContext = domainContextProvider.get() as DomainContext
        return SessionCoordinator(playerState, store, resourceLoader, domainConfig, stateCombiner, domainContext)
    }

    fun dataRepository(): AdapterRepository {
        return AdapterRepository(dataSourceProvider.get() as DataSource)
    }

    /**
     * handlerInteractor is the only accessor that reads handlerGroupProvider and modelProvider.
     */
    fun handlerInteractor(): Interactor {
        return Interactor(
            handlerGroupProvider.get() as HandlerGroup,
            domainStateProvider.get() as DomainState,
            domainConfigProvider.get() as DomainConfig,
            modelProvider.get() as Model,
            playerStateProvider.get() as PlayerState,
            sharedStateProvider.get() as SharedState
        )
    }

    /**
     * stateLoader casts kitDomainStateProvider to DomainState, not domainStateProvider, which the
     * other accessors use.
     */
    fun stateLoader(): StateLoader {
        return StateLoader(
            kitDomainStateProvider.get() as DomainState,
            playerStateProvider.get() as PlayerState,
            storeProvider.get() as Store,
            commonServiceProvider.get() as CommonService,
            domainContextProvider.get() as DomainContext
        )
    }

    /**
     * aggregate calls configReader and playerTriple, so each call also makes a fresh Mapper and
     * triple.
     */
    fun aggregate(): Aggregate {
        return Aggregate(
            domainStateProvider.get() as DomainState,
            configReader(),
            entityProvider.get() as Entity,
            coreManagerProvider.get() as CoreManager,
            playerTriple(),
            commonServiceProvider.get() as CommonService,
            domainContextProvider.get() as DomainContext
        )
    }

    /**
     * One rootInteractor call runs managerInteractor twice (directly and through debugBundle) and
     * playerTriple twice (through aggregate and in the final DebugTriple). It also builds
     * configReader twice and reads domainStateProvider more than once.
     */
    fun rootInteractor(): Interactor {
        return Interactor(
            domainStateProvider.get() as DomainState,
            configReader(),
            debugBundle(),
            managerInteractor(),
            sessionCoordinator(),
            DebugTriple(Accessor(domainStateProvider.get() as DomainState), playerTriple(), stateLoader())
        )
    }
}
